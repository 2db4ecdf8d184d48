/*
 * Shows engineers as rows with an avatar, real name and a checkbox whose ticked state comes from a
 * shared map of chosen engineer ids. The adapter only reads that map when it binds a row; code
 * outside this class adds and removes ids through the getter or swaps the whole map through the
 * setter. Row views are inflated once and then recycled through a view holder stored in the view's
 * tag.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.EngineerEntity;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosenEngineerListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<EngineerEntity.Engineer> mEngineerList;
    private Context context;

    /**
     * Selection is keyed by engineer id, so a row counts as ticked whenever its id is a key here,
     * whatever the value is. Duplicate ids in the list all show the same state.
     */
    private Map<String, String> choosenEngineer = new HashMap<String, String>();

    public ChoosenEngineerListAdapter(Context context, List<EngineerEntity.Engineer> enginnerList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mEngineerList = enginnerList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getItem on it.
        return mEngineerList != null ? mEngineerList.size() : 0;
    }

    @Override
    public EngineerEntity.Engineer getItem(int position) {
        return mEngineerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is only inflated when none can be recycled, and its holder is attached to it
        // through the tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_engineer_choose, null);
            ChoosenEngineerListAdapter.ViewHolder holder = new ChoosenEngineerListAdapter.ViewHolder();
            holder.ivUserHead = (ImageView) convertView.findViewById(R.id.ivUserHead);
            holder.tvCommentUserName = (TextView) convertView.findViewById(R.id.tvCommentUserName);
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
            convertView.setTag(holder);
        }
        // Binding runs on every call, new view or recycled, so a recycled row never keeps the
        // previous engineer's name or tick.
        initializeViews(position, getItem(position), (ChoosenEngineerListAdapter.ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, final EngineerEntity.Engineer object, final ChoosenEngineerListAdapter.ViewHolder holder) {
        // The image address is the API image base with the engineer's image path appended.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getImage(), holder.ivUserHead, UILUtils.getHeadOptions(0));
        holder.tvCommentUserName.setText(object.getRealname());
        // The checkbox is set from the map on each bind, so a tick survives scrolling only if it
        // was recorded in the map.
        holder.cbChoose.setChecked(choosenEngineer.containsKey(object.getId()));
    }

    public Map<String, String> getChoosenEngineer() {
        return choosenEngineer;
    }

    /**
     * Replacing the map changes which rows show as ticked from their next bind onward.
     */
    public void setChoosenEngineer(Map<String, String> choosenEngineer) {
        this.choosenEngineer = choosenEngineer;
    }

    protected class ViewHolder {
        private ImageView ivUserHead;
        private TextView tvCommentUserName;
        private CheckBox cbChoose;
    }
}
