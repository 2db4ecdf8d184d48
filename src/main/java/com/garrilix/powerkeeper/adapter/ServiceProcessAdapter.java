/*
 * Drives an expandable list of service processes. Each group row shows a process name, and each
 * child row shows a sub-step name above a nested list of that sub-step's content entries. Groups
 * and children are read straight from the list given to the constructor. On every child bind the
 * nested list gets a fresh ServiceChildContentAdapter, which receives the image loader and edit
 * flag from this adapter's constructor. The outer rows take neither clicks nor selection, so all
 * interaction happens in the nested rows.
 */
package com.garrilix.powerkeeper.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DetailProcessEntity;
import com.garrilix.powerkeeper.widget.RListView;

import java.util.List;

/**
 * 服务内容的host适配器
 */
public class ServiceProcessAdapter extends BaseExpandableListAdapter {
    private FragmentActivity mContext;
    private List<DetailProcessEntity> mProcessList;
    private LayoutInflater layoutInflater;
    private boolean mHasIdentify = false;
    private ServiceChildContentAdapter adapter;
    private ImageLoader mImageLoader;


    public ServiceProcessAdapter(FragmentActivity context, List<DetailProcessEntity> beans, ImageLoader imageLoader, boolean hasIndetify) {
        this.mContext = context;
        this.mProcessList = beans;
        this.layoutInflater = LayoutInflater.from(context);
        this.mImageLoader = imageLoader;
        mHasIdentify = hasIndetify;
    }

    @Override
    public int getGroupCount() {
        // A null process list means no groups.
        return mProcessList == null ? 0 : mProcessList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null child list yields zero children instead of an exception.
        return mProcessList.get(groupPosition) != null && mProcessList.get(groupPosition).getChilds() != null ? mProcessList.get(groupPosition).getChilds().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProcessList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the child list exists; for a group whose count was reported as zero, the list
        // never asks for a child.
        return mProcessList.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child shares id 0, and hasStableIds returns false, so the list does not
        // rely on these ids.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // The same inflate-once, tag-holder pattern as the child rows, with only the process name
        // to bind.
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.service_name_item, parent,
                    false);
            viewHolder = new GroupViewHolder();
            viewHolder.tvProcessName = (TextView) convertView
                    .findViewById(R.id.tvProcessName);
            convertView.setTag(viewHolder);
        }
        // Cleared on every bind so the group row itself does not take clicks or focus.
        convertView.setClickable(false);
        convertView.setFocusable(false);
        convertView.setFocusableInTouchMode(false);
        // Groups come from the list of DetailProcessEntity, so this cast holds.
        initializeGroudpViews((DetailProcessEntity) getGroup(groupPosition), (GroupViewHolder) convertView.getTag());
        return convertView;
    }

    protected class GroupViewHolder {
        private TextView tvProcessName;
    }

    private void initializeGroudpViews(DetailProcessEntity object, GroupViewHolder holder) {

        holder.tvProcessName.setText(object.getName());
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            // A child row is inflated once and reused; on rebind only its name and the nested
            // list's adapter are replaced.
            convertView = layoutInflater.inflate(R.layout.service_child_item, parent,
                    false);
            viewHolder = new ChildViewHolder();
            viewHolder.tvChildName = (TextView) convertView
                    .findViewById(R.id.tvChildName);
            viewHolder.rlvContent = (RListView) convertView
                    .findViewById(R.id.rlvContent);
            convertView.setTag(viewHolder);
        }
        initializeChildViews((DetailProcessEntity.ChildsEntity) getChild(groupPosition, childPosition), (ChildViewHolder) convertView.getTag());

        return convertView;
    }


    protected class ChildViewHolder {
        private TextView tvChildName;
        /**
         * A custom list view inside each child row that holds the content entries of one sub-step.
         */
        private RListView rlvContent;
    }


    /**
     * A new nested adapter is built each time a child row binds, so nested rows are never reused
     * across binds; the field keeps only the last one built.
     */
    private void initializeChildViews(DetailProcessEntity.ChildsEntity object, ChildViewHolder holder) {

        holder.tvChildName.setText(object.getName());
        // The sub-step's content list goes to the nested adapter as it is; a null list is shown as
        // empty there because its getCount checks for null.
        adapter = new ServiceChildContentAdapter(mContext, object.getContent(), mImageLoader, mHasIdentify);
        holder.rlvContent.setAdapter(adapter);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so touches are left to the views inside the nested list.
        return false;
    }

}
