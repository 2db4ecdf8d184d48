/*
 * Binds the user's projects to list view rows, inflating a row only when the list view offers no
 * recycled one. getView creates the row and its ViewHolder on first use and keeps the holder in
 * the view tag. initializeViews then fills every field from the entity at that position, for new
 * and reused rows alike. The list is kept by reference, so changes the caller makes to it appear
 * the next time rows are bound.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.MyProjectListReturn;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.List;

public class MyProjectListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * May be null, in which case getCount returns 0 and the list view asks for no items.
     */
    private List<MyProjectListReturn.ProjectEntity> mProjectList;

    public MyProjectListAdapter(Context context, List<MyProjectListReturn.ProjectEntity> projectList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mProjectList = projectList;
    }

    @Override
    public int getCount() {
        return mProjectList == null ? 0 : mProjectList.size();
    }

    @Override
    public MyProjectListReturn.ProjectEntity getItem(int position) {
        return mProjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list and not the
        // project.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.my_project_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivProjectImg = (ImageView) convertView.findViewById(R.id.ivProjectImg);
            viewHolder.ivUserHead = (ImageView) convertView.findViewById(R.id.ivUserHead);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            viewHolder.tvProjectTitle = (TextView) convertView.findViewById(R.id.tvProjectTitle);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            // The holder is kept in the tag so later calls with this recycled view skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, MyProjectListReturn.ProjectEntity object, ViewHolder holder) {
        holder.tvProjectTitle.setText(object.getName());
        // Joins province and industry with a middle dot, e.g. province A and industry B give
        // "A·B".
        holder.tvAddress.setText(object.getProvince_name() + "·" + object.getIndustry_name());
        // addtime is a numeric string. A value that is not a number is caught and printed, and the
        // time text is left as it was.
        if (object.getAddtime() != null) {
            try {
                holder.tvTime.setText(DateUtils
                        .longToDateStr(Long.valueOf(object.getAddtime()), "MM-dd"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            holder.tvTime.setText("");
        }
        // With no implementers the name and avatar are cleared, so a recycled row does not keep
        // another project's values.
        if (object.getImplementers() != null && object.getImplementers().size() > 0) {
            // The last implementer in the list is shown, e.g. with three implementers the one at
            // index 2.
            PopularProjectReturn.PopularProject.ImplementersEntity implementersEntity = object
                    .getImplementers().get(object.getImplementers().size() - 1);
            holder.tvUserName.setText("by " + implementersEntity.getRealname());
            // The stored image is a path appended to the image server base URL; the project
            // picture below uses the same prefix.
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + implementersEntity.getImage(),
                    holder.ivUserHead, UILUtils.getHeadOptions(0));
        } else {
            holder.tvUserName.setText("");
            // A null URI makes the image loader show whatever the head options give for an empty
            // URI in place of the previous avatar.
            ImageLoader.getInstance().displayImage(null, holder.ivUserHead, UILUtils.getHeadOptions(0));
        }
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getImage(),
                holder.ivProjectImg, UILUtils.getDefaultOptions(2));
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    protected class ViewHolder {
        private ImageView ivProjectImg;
        private ImageView ivUserHead;
        private TextView tvUserName;
        private TextView tvProjectTitle;
        private TextView tvAddress;
        private TextView tvTime;
    }

}
