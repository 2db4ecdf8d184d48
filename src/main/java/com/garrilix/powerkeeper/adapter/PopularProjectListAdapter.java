/*
 * Binds popular projects to list view rows, each showing description, name, view count, city and
 * industry, first implementer, project picture and date. A PopularProjectItemHolder built from the
 * inflated row is cached in the view tag and fetched again for recycled rows. All binding runs
 * inside one try block, so an exception in any step is printed and the steps after it are skipped
 * for that row.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.holder.PopularProjectItemHolder;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.List;

public class PopularProjectListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PopularProjectReturn.PopularProject> mProjectList;

	public PopularProjectListAdapter(Context context,
			List<PopularProjectReturn.PopularProject> projectList) {
		super();
		this.mContext = context;
		this.mProjectList = projectList;
	}

	@Override
	public int getCount() {
		return mProjectList != null ? mProjectList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The project is read before the row is prepared. The position comes from the list view
		// and stays below getCount.
		PopularProjectReturn.PopularProject project = mProjectList
				.get(position);
		PopularProjectItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.popular_project_item, null);
			holder = new PopularProjectItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PopularProjectItemHolder) convertView.getTag();
		}
		try {
			holder.getTvTitle().setText(project.getDescription());
			holder.getTvNameAndRead().setText(project.getName());
			// The view count is followed by the suffix 次浏览, e.g. 12 gives "12次浏览".
			holder.getTvReadTimes().setText(project.getView() + "次浏览");
			holder.getTvAddress().setText(
					project.getCity_name() + "·" + project.getIndustry_name());
			// 人像
			if (project.getImplementers() != null
					&& project.getImplementers().size() > 0) {
				// Unlike the user's own project list, which shows the last implementer, this row
				// shows the first one.
				holder.getTvUserName().setText(
						project.getImplementers().get(0).getRealname());
				// 设置头像img
				ImageLoader.getInstance().displayImage(ApiService.IMGURL + project.getImplementers().get(0).getImage(),
						holder.getIvUserHead(),
						UILUtils.getHeadOptions(0));
			} else {
				// A recycled row must not keep another project's implementer.
				holder.getTvUserName().setText("");
				ImageLoader.getInstance().displayImage(null, holder.getIvUserHead(), UILUtils.getHeadOptions(0));
			}
			// 设置图像img
			holder.getIvProjectImg().setImageResource(R.color.color_777777);
			// A grey colour is set just before this, so a recycled row does not show the previous
			// project's picture while the new one loads.
			ImageLoader.getInstance().displayImage(ApiService.IMGURL + project.getImage(),
					holder.getIvProjectImg(),
					UILUtils.getDefaultOptions(10));
			// 设置时间
			holder.getTvTime().setText(
					DateUtils.longToDateStr(
							Long.valueOf(project.getAddtime()), "yyy-MM-dd"));
		} catch (Exception e) {
			// Catches anything thrown above, including a NumberFormatException from a non-numeric
			// addtime in the date step.
			e.printStackTrace();
		}
		return convertView;
	}

}
