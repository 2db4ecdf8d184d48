/*
 * Turns a list of video entries into recyclable list rows, each showing a thumbnail, duration,
 * name and a favorite checkbox. getView inflates video_item only when no recycled row is offered,
 * keeps the row's child views in a ViewHolder stored as the row's tag, and passes the entry and
 * holder to initializeViews to fill them. Changing the checkbox does no network work here: it
 * posts the video id on the default EventBus under a collect or cancel tag, and a subscriber acts
 * on it. The list passed to the constructor is stored as given, not copied.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DeviceVideoListReturn;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class VideoItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<DeviceVideoListReturn.VideoEntity> videoList;

    public VideoItemAdapter(Context context, List<DeviceVideoListReturn.VideoEntity> videoList) {
        super();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public DeviceVideoListReturn.VideoEntity getItem(int position) {
        // Unlike getCount there is no null check; the list view only asks for positions below
        // getCount, which is 0 when the list is null.
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the slot and not the video when the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a row with no recycled view is inflated and looked up; its holder rides in the
        // row's tag so recycled rows skip every findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.video_item, null);
            holder = new ViewHolder();
            holder.ivVideo = (ImageView) convertView.findViewById(R.id.ivVideo);
            holder.tvVideoTime = (TextView) convertView.findViewById(R.id.tvVideoTime);
            holder.tvVideoName = (TextView) convertView.findViewById(R.id.tvVideoName);
            holder.cbIsFav = (CheckBox) convertView.findViewById(R.id.cbIsFav);
            convertView.setTag(holder);
        }

        DeviceVideoListReturn.VideoEntity video = getItem(position);
        // Read back from the tag for new and recycled rows alike, so both paths reach
        // initializeViews the same way.
        holder = (ViewHolder) convertView.getTag();
        initializeViews(video, holder);
        return convertView;
    }

    private void initializeViews(DeviceVideoListReturn.VideoEntity object,
                                 ViewHolder holder) {
        holder.tvVideoTime.setText(object.getDuration());
        holder.tvVideoName.setText(object.getName());
        // The old listener is removed before setChecked; otherwise restoring a recycled row's
        // state would fire the previous row's listener and post a collect or cancel event nobody
        // tapped.
        holder.cbIsFav.setOnCheckedChangeListener(null);
        holder.cbIsFav.setChecked(object.is_collect());
        holder.cbIsFav.setTag(object.getId());/** 给Check Button 设置 Tag 为　VideoItem 的Id*/
        // Attached only after the state is set, so just later changes post events; the id comes
        // from the checkbox tag, which always holds the entry currently bound to this row.
        holder.cbIsFav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 通过 EventBus 发送视频 Id, tag 为收藏或取消收藏
                EventBus.getDefault().post((String)buttonView.getTag(),isChecked?"collectVideo":"cancelCollectVideo");
            }
        });
        // The thumbnail URL is ApiService.IMGURL with the entry's image path appended; display
        // options come from UILUtils.getDefaultOptions(10).
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getImage(),holder.ivVideo, UILUtils.getDefaultOptions(10));
    }

    /**
     * Cached child views of one row, filled once at inflation and reused on every rebind.
     */
    protected class ViewHolder {
        private ImageView ivVideo;
        private TextView tvVideoTime;
        private TextView tvVideoName;
        private CheckBox cbIsFav;
    }

}
