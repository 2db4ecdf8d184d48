/*
 * Shows device categories as checkable tags, with each tag's label being the category name. A tag
 * is ticked when its category id is a key in the public chosen-id map. Code outside this adapter
 * fills or replaces that map, and the view holder pattern lets recycled views be bound again.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DeviceCategoryListReturn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCategoryTagAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * This map is public and also exposed by the getter and setter, so all three give access to
     * the same selection state. Only its keys are read here.
     */
    public HashMap<String, String> choosenIdMap = new HashMap<>();
    private List<DeviceCategoryListReturn.DeviceCategoryEntity> deviceCategoryList;

    public DeviceCategoryTagAdapter(Context context, List<DeviceCategoryListReturn.DeviceCategoryEntity> deviceCategoryList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.deviceCategoryList = deviceCategoryList;
    }

    public Map<String, String> getChoosenIdMap() {
        return choosenIdMap;
    }

    /**
     * The new map takes effect on the next bind; rows already on screen keep the ticks they have
     * until they are drawn again.
     */
    public void setChoosenIdMap(HashMap<String, String> choosenIdMap) {
        this.choosenIdMap = choosenIdMap;
    }

    @Override
    public int getCount() {
        return deviceCategoryList == null ? 0 : deviceCategoryList.size();
    }

    @Override
    public DeviceCategoryListReturn.DeviceCategoryEntity getItem(int position) {
        return deviceCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view gets its checkbox looked up; a recycled view already carries its holder
        // in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.device_category_tag_item, null);
            ViewHolder holder = new ViewHolder();
            holder.cbTag = (CheckBox) convertView.findViewById(R.id.cbTag);
            convertView.setTag(holder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, final DeviceCategoryListReturn.DeviceCategoryEntity object, final ViewHolder holder) {
        holder.cbTag.setText(object.getName());
        // The tick is recomputed on every bind, so a recycled view never shows the previous
        // category's state.
        holder.cbTag.setChecked(choosenIdMap.containsKey(object.getId()));
    }

    protected class ViewHolder {
        private CheckBox cbTag;
    }
}
