/*
 * Adapts a caller-owned list of locally written process entries to ProcessItemWidget rows. The
 * list is held by reference, so the caller changes it in place and then notifies the adapter.
 * getView reuses a recycled widget when one is offered and refills it from the entry at its
 * position.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrilix.powerkeeper.entity.ProjectProcessEntity;
import com.garrilix.powerkeeper.widget.ProcessItemWidget;

import java.util.List;

/**
 * Rows of the steps already added on the new-process screen; each row can change its image or be
 * deleted through ProcessItemWidget's events.
 */
public class AddProjectProcessAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectProcessEntity> processList;

    public AddProjectProcessAdapter(Context context, List<ProjectProcessEntity> processList) {
        this.context = context;
        this.processList = processList;
    }

    @Override
    public int getCount() {
        return processList.size();
    }

    @Override
    public ProjectProcessEntity getItem(int position) {
        return processList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast without a check, so every recycled row must be a ProcessItemWidget;
        // that holds as long as this adapter is the only one supplying views to the list.
        ProcessItemWidget item = convertView == null ? new ProcessItemWidget(context) : (ProcessItemWidget) convertView;
        item.fillData(position, true, processList.get(position));
        return item;
    }
}
