/*
 * Lists the user's devices, with each row showing a name, serial, added date and an icon loaded
 * from the image server. getView inflates a row only when no recycled view is available and stores
 * the looked-up child views in a holder. initializeViews then fills those views from the device at
 * that position. A null device list is treated as empty.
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
import com.garrilix.powerkeeper.entity.MyDeviceListReturn;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<MyDeviceListReturn.DeviceCategoryEntity.DeviceEntity> mDeviceList;
    private Context context;

    public DeviceListAdapter(Context context, List<MyDeviceListReturn.DeviceCategoryEntity.DeviceEntity> deviceList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mDeviceList = deviceList;
    }

    @Override
    public int getCount() {
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    @Override
    public MyDeviceListReturn.DeviceCategoryEntity.DeviceEntity getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is inflated without a parent, and its child views are found once and
            // kept in the holder set on the tag.
            convertView = layoutInflater.inflate(R.layout.device_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.ivDeviceIcon = (ImageView) convertView.findViewById(R.id.ivDeviceIcon);
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
            holder.tvDeviceSn = (TextView) convertView.findViewById(R.id.tvDeviceSn);
            holder.tvDeviceBuyTime = (TextView) convertView.findViewById(R.id.tvDeviceBuyTime);
            holder.ivMoreArrow = (ImageView) convertView.findViewById(R.id.ivMoreArrow);
            convertView.setTag(holder);
        }
        // Every call binds the row again, so a recycled view takes on the current device's values.
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, final MyDeviceListReturn.DeviceCategoryEntity.DeviceEntity object, final ViewHolder holder) {
        holder.tvDeviceName.setText(object.getName());
        // The serial text is the device's unique id.
        holder.tvDeviceSn.setText(object.getUniqid());
        // The added time is a numeric string. Long.valueOf parses it, and a non-numeric value
        // throws NumberFormatException. DateUtils then formats the number as year-month-day, for
        // example 2-digit months and days separated by dashes.
        holder.tvDeviceBuyTime.setText(DateUtils.longToDateStr(Long.valueOf(object.getAddtime()), "yyyy-MM-dd"));

        // The icon address is the API image base plus the device's image path, loaded with the
        // default display options.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getImage(), holder.ivDeviceIcon, UILUtils.getDefaultOptions(2));
    }

    protected class ViewHolder {
        private ImageView ivDeviceIcon;
        private TextView tvDeviceName;
        private TextView tvDeviceSn;
        private TextView tvDeviceBuyTime;
        private ImageView ivMoreArrow;
    }
}
