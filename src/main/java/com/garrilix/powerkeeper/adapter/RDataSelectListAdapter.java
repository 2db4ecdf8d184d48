/*
 * Feeds a list of strings to a wheel picker, each shown unchanged in the tvName view of the shared
 * area address item layout. The list must be non-null, and its size is the item count.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class RDataSelectListAdapter extends AbstractWheelTextAdapter {

	private List<String> mDataList;

	public RDataSelectListAdapter(Context context,
			List<String> dataList) {
		super(context, R.layout.area_address_item, R.id.tvName);
		this.mDataList = dataList;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mDataList.get(index);
	}

	@Override
	public int getItemsCount() {
		return mDataList.size();
	}
}
