/*
 * Lists a user's extension entries, with each row showing the entry's name and the names of its
 * data items joined by "/". getView inflates a row once, caches its views in a ViewHolder tag and
 * binds every position through initializeViews.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.UserDetailEntityReturn;

import java.util.List;

/**
 * 所有技能和工作经历的适配器
 */
public class UextendListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<UserDetailEntityReturn.UserDetailEntity.UextendEntity> mUextendList;
    public UextendListAdapter(Context context, List<UserDetailEntityReturn.UserDetailEntity.UextendEntity> uextendList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mUextendList = uextendList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mUextendList == null ? 0 :  mUextendList.size();
    }

    @Override
    public UserDetailEntityReturn.UserDetailEntity.UextendEntity getItem(int position) {
        return  mUextendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the list supplies default layout params.
            convertView = layoutInflater.inflate(R.layout.uextend_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rlJob = (RelativeLayout) convertView
                    .findViewById(R.id.rlJob);
            viewHolder.jobTip = (TextView) convertView.findViewById(R.id.jobTip);
            viewHolder.tvJob = (TextView) convertView.findViewById(R.id.tvJob);
            viewHolder.lineJob = convertView
                    .findViewById(R.id.lineJob);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private RelativeLayout rlJob;
        private TextView jobTip;
        private TextView tvJob;
        private View lineJob;
    }

    private void initializeViews(UserDetailEntityReturn.UserDetailEntity.UextendEntity object, ViewHolder holder) {
        holder.jobTip.setText(object.getName());
        StringBuilder stringBuilder=new StringBuilder();
        // getData must be non-null. Each name is followed by a "/", so n names give n separators.
        for (int i=0;i<object.getData().size();i++) {
            stringBuilder.append(object.getData().get(i).getName()+"/");
        }
        // drop the trailing separator; an empty list has none
        String jobs = stringBuilder.toString();
        // For example, names "A" and "B" build "A/B/", and cutting at the last slash gives "A/B".
        // The last slash is always the appended one, so a name that itself contains "/" stays
        // whole.
        holder.tvJob.setText(jobs.isEmpty() ? jobs : jobs.substring(0,jobs.lastIndexOf("/")));
    }
}
