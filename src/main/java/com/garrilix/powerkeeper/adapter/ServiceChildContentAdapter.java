/*
 * Binds each content entry of a sub-step to a reused row that shows its image, its time, up to
 * three comment previews and edit controls for the owner. getView inflates a row once, caches its
 * views in a ViewHolder stored as the row's tag, and calls initializeViews on every bind.
 * initializeViews first hides the optional parts and then turns on what the entry needs. User
 * actions are not handled here: they are posted through the default EventBus with the entry as
 * payload and the tag "comment", "editContent" or "deleteContent". A delete also removes the entry
 * from the list this adapter holds, and the constructor's flag decides whether edit controls can
 * appear at all.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DetailProcessEntity;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.UserUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 服务流程主项的二级标题的适配器
 */
public class ServiceChildContentAdapter extends BaseAdapter {
    /**
     * Kept by reference as passed in, so the delete handler's removal changes the caller's list
     * object as well.
     */
    private List<DetailProcessEntity.ChildsEntity.ContentEntity> objects;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * When false, the owner edit icon stays hidden on every row and the author id comparison is
     * skipped.
     */
    private boolean mHasIdentify = false;
    private ImageLoader mImageLoader;

    public ServiceChildContentAdapter(Context context, List<DetailProcessEntity.ChildsEntity.ContentEntity> objects, ImageLoader imageLoader, boolean hasIndetify) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.mImageLoader = imageLoader;
        mHasIdentify = hasIndetify;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return objects != null ? objects.size() : 0;
    }

    @Override
    public DetailProcessEntity.ChildsEntity.ContentEntity getItem(int position) {
        // Has no bounds or null check and relies on getView only asking for positions below
        // getCount.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever an entry before it is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent so the layout root's params apply, but not attached,
            // because the list attaches the row itself.
            convertView = layoutInflater.inflate(R.layout.service_child_content_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.ivProjectImg = (ImageView) convertView
                    .findViewById(R.id.ivProjectImg);
            viewHolder.rlTime = (RelativeLayout) convertView.findViewById(R.id.rlTime);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rlClick);
            viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            viewHolder.ivOwnerEdit = (ImageView) convertView.findViewById(R.id.ivOwnerEdit);
            viewHolder.llComment = (LinearLayout) convertView.findViewById(R.id.llComment);
            viewHolder.llEdit = (LinearLayout) convertView.findViewById(R.id.llEdit);
            viewHolder.ivDotLine = (ImageView) convertView.findViewById(R.id.ivDotLine);
            viewHolder.ll01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
            viewHolder.tvCommentUserName01 = (TextView) convertView.findViewById(R.id.tvCommentUserName_01);
            viewHolder.tvCommentContent01 = (TextView) convertView.findViewById(R.id.tvCommentContent_01);
            viewHolder.ll02 = (LinearLayout) convertView.findViewById(R.id.ll_02);
            viewHolder.tvCommentUserName02 = (TextView) convertView.findViewById(R.id.tvCommentUserName_02);
            viewHolder.tvCommentContent02 = (TextView) convertView.findViewById(R.id.tvCommentContent_02);
            viewHolder.ll03 = (LinearLayout) convertView.findViewById(R.id.ll_03);
            viewHolder.tvCommentUserName03 = (TextView) convertView.findViewById(R.id.tvCommentUserName_03);
            viewHolder.tvCommentContent03 = (TextView) convertView.findViewById(R.id.tvCommentContent_03);
            viewHolder.tvMoreComment = (TextView) convertView.findViewById(R.id.tvMoreComment);
            viewHolder.tvEdit = (TextView) convertView.findViewById(R.id.tvEdit);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);

            // Stored as the tag so a reused row skips the findViewById lookups on later binds.
            convertView.setTag(viewHolder);
        }
        // Runs for new and reused rows alike, overwriting whatever the previous entry set.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * One instance per inflated row, holding its views once looked up; the three public fields are
     * reached from the click handlers.
     */
    protected class ViewHolder {
        private ImageView ivProjectImg;
        private RelativeLayout rlTime;
        private TextView tvTime;
        private TextView tvComment;
        private ImageView ivOwnerEdit;
        private LinearLayout llComment;
        private RelativeLayout rlClick;
        public LinearLayout llEdit;
        private ImageView ivDotLine;
        private LinearLayout ll01;
        private LinearLayout ll02;
        private LinearLayout ll03;
        private TextView tvCommentUserName01;
        private TextView tvCommentContent01;
        private TextView tvCommentUserName02;
        private TextView tvCommentContent02;
        private TextView tvCommentUserName03;
        private TextView tvCommentContent03;
        private TextView tvMoreComment;
        public TextView tvEdit;
        public TextView tvDelete;
    }

    /**
     * Listeners are created again on each bind and read the entry back from view tags, so a reused
     * row always acts on the entry it now shows.
     */
    private void initializeViews(final DetailProcessEntity.ChildsEntity.ContentEntity object, final ViewHolder holder) {
        // The image URL is the API image base followed by the entry's src path, loaded lazily with
        // the options from UILUtils.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getSrc(), holder.ivProjectImg,
                UILUtils.getLazyLoadOptions(10));
        // addtime must parse as a long; Long.valueOf throws NumberFormatException otherwise, and
        // it is not caught here, so the bind fails.
        holder.tvTime.setText(DateUtils.longToDateStr(Long.valueOf(object.getAddtime()), "yyy-MM-dd hh:mm"));
        // Reset on every bind because a reused row may still show the more link, comment block or
        // open edit panel of an earlier entry.
        holder.tvMoreComment.setVisibility(View.GONE);
        holder.llComment.setVisibility(View.GONE);
        holder.llEdit.setVisibility(View.GONE);
        // A null or empty comment list leaves the whole comment block hidden.
        if (object.getComments() != null && object.getComments().size() != 0) {
            holder.llComment.setVisibility(View.VISIBLE);
            // One or two comments in the list fill one or two lines; three lines and the "more"
            // link need three, the link only when the reported total is not three.
            // getComments_num must be numeric or Integer.valueOf throws.
            if (object.getComments().size() == 1) {
                holder.tvCommentUserName01.setText(object.getComments().get(0).getRealname() + ":    ");
                holder.tvCommentContent01.setText(object.getComments().get(0).getContent());
                holder.ll01.setVisibility(View.VISIBLE);
                holder.ll02.setVisibility(View.GONE);
                holder.ll03.setVisibility(View.GONE);

            } else if (object.getComments().size() == 2){
                holder.tvCommentUserName01.setText(object.getComments().get(0).getRealname() + ":    ");
                holder.tvCommentContent01.setText(object.getComments().get(0).getContent());
                holder.tvCommentUserName02.setText(object.getComments().get(1).getRealname() + ":    ");
                holder.tvCommentContent02.setText(object.getComments().get(1).getContent());
                holder.ll01.setVisibility(View.VISIBLE);
                holder.ll02.setVisibility(View.VISIBLE);
                holder.ll03.setVisibility(View.GONE);

            } else if (3 == Integer.valueOf(object.getComments_num()) && object.getComments().size() == 3){
                holder.tvCommentUserName01.setText(object.getComments().get(0).getRealname() + ":    ");
                holder.tvCommentContent01.setText(object.getComments().get(0).getContent());
                holder.tvCommentUserName02.setText(object.getComments().get(1).getRealname() + ":    ");
                holder.tvCommentContent02.setText(object.getComments().get(1).getContent());
                holder.tvCommentUserName03.setText(object.getComments().get(2).getRealname() + ":    ");
                holder.tvCommentContent03.setText(object.getComments().get(2).getContent());
                holder.ll01.setVisibility(View.VISIBLE);
                holder.ll02.setVisibility(View.VISIBLE);
                holder.ll03.setVisibility(View.VISIBLE);

            } else {
                // For example, three comments with a total of "5" land here and show three lines
                // plus a link naming 5. Four comments with any total also land here, and only the
                // first three show.
                holder.tvCommentUserName01.setText(object.getComments().get(0).getRealname() + ":    ");
                holder.tvCommentContent01.setText(object.getComments().get(0).getContent());
                holder.tvCommentUserName02.setText(object.getComments().get(1).getRealname() + ":    ");
                holder.tvCommentContent02.setText(object.getComments().get(1).getContent());
                holder.tvCommentUserName03.setText(object.getComments().get(2).getRealname() + ":    ");
                holder.tvCommentContent03.setText(object.getComments().get(2).getContent());
                holder.ll01.setVisibility(View.VISIBLE);
                holder.ll02.setVisibility(View.VISIBLE);
                holder.ll03.setVisibility(View.VISIBLE);
                holder.tvMoreComment.setVisibility(View.VISIBLE);
                // The tag carries the entry so the click handler posts the entry this row
                // currently shows.
                holder.tvMoreComment.setTag(object);
                holder.tvMoreComment.setText("查看全部" + object.getComments_num() + "条评论");
                holder.tvMoreComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts under the same "comment" tag as the count view below, so
                        // subscribers get one event for both.
                        EventBus.getDefault().post((DetailProcessEntity.ChildsEntity.ContentEntity) v.getTag(), "comment");
                    }
                });
            }
        } else {
            holder.llComment.setVisibility(View.GONE);
        }
        // Only evaluated when the user created or carries out the project, so getUser is not null
        // here; the author and its id must be non-null.
        boolean isCreator = mHasIdentify && object.getAuthor().getId().equals(UserUtils.getUser(context).getId());
        // The icon shows only when the flag is set and the entry's author id equals the logged-in
        // user's id.
        holder.ivOwnerEdit.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        // The comment total is always shown and is clickable even when it is zero.
        holder.tvComment.setVisibility(View.VISIBLE);
        holder.tvComment.setTag(object);
        holder.tvComment.setText(object.getComments_num());
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转评论
                EventBus.getDefault().post((DetailProcessEntity.ChildsEntity.ContentEntity) v.getTag(), "comment");
            }
        });


        // The row's own edit panel is the tag, so a click toggles only this row's panel.
        holder.ivOwnerEdit.setTag(holder.llEdit);
        holder.ivOwnerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示编辑和删除按钮
                ((LinearLayout) v.getTag()).setVisibility(((LinearLayout) v.getTag()).isShown() ? View.GONE : View.VISIBLE);
            }
        });

        holder.tvEdit.setTag(object);
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑流程内容
                holder.llEdit.setVisibility(View.GONE);
                EventBus.getDefault().post((DetailProcessEntity.ChildsEntity.ContentEntity) v.getTag(), "editContent");
            }
        });


        holder.tvDelete.setTag(object);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除流程内容
                holder.llEdit.setVisibility(View.GONE);
                // Removes the first element equal to the tagged entry from the held list, then
                // posts that entry as "deleteContent".
                objects.remove((DetailProcessEntity.ChildsEntity.ContentEntity) v.getTag());
                EventBus.getDefault().post((DetailProcessEntity.ChildsEntity.ContentEntity) v.getTag(), "deleteContent");

            }
        });
    }
}
