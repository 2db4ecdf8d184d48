/*
 * Drives an expandable list of engineers grouped by type. Each group row shows the group name, and
 * each child row shows an engineer's avatar, real name, city and a star rating. Groups and
 * children are read straight from the nested lists on each call, with no flattening. Both kinds of
 * row reuse their view and keep a holder in the view's tag.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.holder.DoctorListHeaderItemHolder;
import com.garrilix.powerkeeper.adapter.holder.DoctorListItemHolder;
import com.garrilix.powerkeeper.entity.DoctorEntity;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.List;

public class DoctorPinnedHeaderELVAdapter extends BaseExpandableListAdapter {

    private List<DoctorEntity.EngineerGroup> mEngineerGroupList;
    private Context mContext;


    public DoctorPinnedHeaderELVAdapter(Context context, List<DoctorEntity.EngineerGroup> engineerGroupList) {
        mEngineerGroupList = engineerGroupList;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        // The list must be non-null here; there is no empty fallback as in the other adapters.
        return mEngineerGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its data list, so every group must carry a non-null
        // list.
        return mEngineerGroupList.get(groupPosition).getData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mEngineerGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mEngineerGroupList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group id and child id is 0, and hasStableIds returns false, so the list cannot
        // tell items apart by id across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group is looked up before the view is resolved, so the header text always matches
        // the position asked for.
        DoctorEntity.EngineerGroup engineerGroup = mEngineerGroupList.get(groupPosition);
        DoctorListHeaderItemHolder holder;
        if (convertView == null) {
            // A header view is inflated only when none is handed back for reuse; otherwise the
            // holder is read back from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_list_header_item, null);
            holder = new DoctorListHeaderItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DoctorListHeaderItemHolder) convertView.getTag();
        }
        holder.getTvEngineerType().setText(engineerGroup.getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The engineer is found by walking from the group list into that group's data list at the
        // child index.
        DoctorEntity.EngineerGroup.Engineer engineer = mEngineerGroupList.get(groupPosition).getData().get(childPosition);
        DoctorListItemHolder listItemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_list_item, null);
            listItemHolder = new DoctorListItemHolder(convertView);
            convertView.setTag(listItemHolder);
        } else {
            listItemHolder = (DoctorListItemHolder) convertView.getTag();
        }
        // The avatar loads from the API image base plus the engineer's image path.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + engineer.getImage(), listItemHolder.getIvUserHead(), UILUtils.newInstance().getIconLoaderConfig(0));
        listItemHolder.getTvUserName().setText(engineer.getRealname());
        listItemHolder.getTvAddress().setText(engineer.getCity_name());
        // Points on a 0 to 100 scale become stars out of five, so 80 points gives 80 / 100 * 5 =
        // 4.0 stars.
        listItemHolder.getRatingScore().setRating(engineer.getPoints() / 100f * 5f);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so a tap on a child reaches the list's child click
        // listener.
        return true;
    }
}
