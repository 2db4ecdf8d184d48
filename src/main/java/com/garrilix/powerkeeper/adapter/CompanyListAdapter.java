/*
 * Shows one company name per row, reading a list that the caller keeps and may filter in place.
 * Row count and row text come straight from that list on every call, so after changing it the
 * caller must call notifyDataSetChanged for the view to catch up.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.powerkeeper.entity.CompanyListReturn;

import java.util.List;

/**
 * Company names for the company picker; the list may be filtered in place by the caller.
 */
public class CompanyListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<CompanyListReturn.CompanyEntity> companyList;

    public CompanyListAdapter(Context context, List<CompanyListReturn.CompanyEntity> companyList) {
        layoutInflater = LayoutInflater.from(context);
        this.companyList = companyList;
    }

    @Override
    public int getCount() {
        return companyList.size();
    }

    @Override
    public CompanyListReturn.CompanyEntity getItem(int position) {
        return companyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 is a lone TextView, which is why the whole row can be cast to
            // TextView and given its text without findViewById.
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(companyList.get(position).getName());
        return convertView;
    }
}
