/*
 * Feeds a list of cities to a wheel picker, with each entry showing the city's name in the area
 * address item layout.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.ProvinceCityListReturn;
import com.garrilix.powerkeeper.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class CityListAdapter extends AbstractWheelTextAdapter {

    private List<ProvinceCityListReturn.DataEntity.CityEntity> mCityList;

    public CityListAdapter(Context context, List<ProvinceCityListReturn.DataEntity.CityEntity> cityList) {
        super(context, R.layout.area_address_item, R.id.tvName);
        mCityList = cityList;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The wheel asks for indexes between zero and the item count, and each one maps straight
        // to a city in the list.
        return mCityList.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return mCityList.size();
    }
}
