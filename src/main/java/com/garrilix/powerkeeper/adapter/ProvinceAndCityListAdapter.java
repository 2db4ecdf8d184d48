/*
 * Supplies province names to a wheel picker, one text item per entry, drawn in the tvName view of
 * the area address item layout. The list must be non-null, since the item count is read straight
 * from it.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.ProvinceCityListReturn;
import com.garrilix.powerkeeper.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 省级行政区地址适配器
 */
public class ProvinceAndCityListAdapter extends AbstractWheelTextAdapter {

	private List<ProvinceCityListReturn.DataEntity.ProvincesEntity> mProvincesEntities;

	public ProvinceAndCityListAdapter(Context context,
			List<ProvinceCityListReturn.DataEntity.ProvincesEntity> provincesEntities) {
		super(context, R.layout.area_address_item, R.id.tvName);
		this.mProvincesEntities = provincesEntities;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mProvincesEntities.get(index).getName();
	}

	@Override
	public int getItemsCount() {
		return mProvincesEntities.size();
	}
}
