/*
 * Lists device categories, with each row showing the category name and the number of devices in
 * it. Rows are inflated once and reused through a holder kept in the view's tag. Every bind fills
 * in the count and name again from the category at that position.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.MyDeviceListReturn;

import java.util.List;

public class MyDeviceCategoryAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<MyDeviceListReturn.DeviceCategoryEntity> mCategoryList;
    private Context context;

    public MyDeviceCategoryAdapter(Context context, List<MyDeviceListReturn.DeviceCategoryEntity> categoryList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mCategoryList = categoryList;
    }

    @Override
    public int getCount() {
        // A null category list means no rows, so getItem is never reached.
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    @Override
    public MyDeviceListReturn.DeviceCategoryEntity getItem(int position) {
        return mCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is filled only for a newly inflated view; recycled views bring their
            // holder with them in the tag.
            convertView = layoutInflater.inflate(R.layout.device_category_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.rlImg = (RelativeLayout) convertView.findViewById(R.id.rlImg);
            holder.ivDeviceIcon = (ImageView) convertView.findViewById(R.id.ivDeviceIcon);
            holder.tvDeviceNum = (TextView) convertView.findViewById(R.id.tvDeviceNum);
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
            convertView.setTag(holder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, final MyDeviceListReturn.DeviceCategoryEntity object, final ViewHolder holder) {
        // The count is the size of the category's device list as text, and "0" when that list is
        // null. For example, a category with 3 devices shows "3".
        holder.tvDeviceNum.setText(object.getData() == null ? "0" : "" + object.getData().size());
        holder.tvDeviceName.setText(object.getName());
    }

    protected class ViewHolder {
        private RelativeLayout rlImg;
        private ImageView ivDeviceIcon;
        private TextView tvDeviceNum;
        private TextView tvDeviceName;
    }
}
