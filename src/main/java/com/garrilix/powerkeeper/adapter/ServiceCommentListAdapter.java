/*
 * Shows a flat list of comments, each row with the author's avatar, name, text and time. getView
 * inflates a row once, caches its views in a ViewHolder tag and binds every position through
 * initializeViews.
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
import com.garrilix.powerkeeper.entity.ServiceCommentReturn;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.List;

/**
 * 所有评论的适配器
 */
public class ServiceCommentListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<ServiceCommentReturn.CommentEntity> mCommentList;

    public ServiceCommentListAdapter(Context context, List<ServiceCommentReturn.CommentEntity> commentList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mCommentList = commentList;
    }


    @Override
    public int getCount() {
        // Requires a non-null list, because the constructor stores whatever it receives.
        return mCommentList.size();
    }

    @Override
    public ServiceCommentReturn.CommentEntity getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the list supplies default layout params instead of the
            // layout root's own.
            convertView = layoutInflater.inflate(R.layout.service_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivCommentUserHead = (ImageView) convertView
                    .findViewById(R.id.ivCommentUserHead);
            viewHolder.tvCommentUserName = (TextView) convertView
                    .findViewById(R.id.tvCommentUserName);
            viewHolder.tvCommentContent = (TextView) convertView
                    .findViewById(R.id.tvCommentContent);
            viewHolder.tvCommentTime = (TextView) convertView
                    .findViewById(R.id.tvCommentTime);
            viewHolder.lineEnd = convertView
                    .findViewById(R.id.lineEnd);
            convertView.setTag(viewHolder);
        }
        // Binds both new and reused rows from the same code.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private ImageView ivCommentUserHead;
        private TextView tvCommentUserName;
        private TextView tvCommentContent;
        private TextView tvCommentTime;
        private View lineEnd;
    }

    private void initializeViews(ServiceCommentReturn.CommentEntity object, ViewHolder holder) {
        // The author must be non-null, because both the name and the avatar are read from it.
        holder.tvCommentUserName.setText(object.getAuthor().getRealname());
        holder.tvCommentContent.setText(object.getContent());
        // The avatar URL is the API image base plus the author's image path, loaded with the head
        // options from UILUtils.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getAuthor().getImage(), holder.ivCommentUserHead, UILUtils.getHeadOptions(0));
        try {
            // A non-numeric addtime is printed and skipped, so the row still binds but its time
            // text keeps whatever the view held before.
            holder.tvCommentTime.setText(DateUtils.longToDateStr(Long.valueOf(object.getAddtime()), "yy-MM-dd hh:mm"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
