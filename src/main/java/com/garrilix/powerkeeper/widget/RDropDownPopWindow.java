/*
 * Shows a list of plain strings as checkbox rows in a full-width popup tied to an optional anchor
 * CheckBox. A single selected position, currentIndex, decides which row is checked. Tapping a row
 * copies its text to the anchor, records the position, redraws, informs the listener and
 * dismisses, and dismissal unchecks the anchor. fillData swaps the strings and may move the
 * selection or anchor, and getCurrentValue returns the selected string.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garrilix.powerkeeper.R;

import java.util.ArrayList;
import java.util.List;

public class RDropDownPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView lvContent;
    private ConditionAdapter adapter;
    private OnItemSelectedListener mOnItemSeletedListener;
    private View container;
    private LayoutInflater mInflater;
    /**
     * -1 until something is chosen; rows compare their position to it.
     */
    private int currentIndex = -1;
    private Context context;
    /**
     * Backing list for the adapter; fillData clears and refills this instance.
     */
    private List<String> mDataSource = new ArrayList<>();
    /**
     * Null when built with the context-only constructor, and each use guards against that.
     */
    private CheckBox mContentView;

    public RDropDownPopWindow(Context context) {
        this.context = context;
        initWindow();
    }

    public RDropDownPopWindow(Context context, CheckBox cbContentView){
        this.context = context;
        mContentView = cbContentView;
        initWindow();
    }


    private void initWindow(){
        mInflater = LayoutInflater.from(context);
        container = mInflater.inflate(R.layout.condition_list_layout, null);
        lvContent = (ListView)container.findViewById(R.id.lvContent);

        initView();
        initData();
    }

    private void initData(){
        adapter = new ConditionAdapter();
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(this);

        mDataSource = new ArrayList<>();
    }

    public void fillData(int initPosition, CheckBox cbContentView, List<String> dataSource) {
        // Negative values leave the previous selection alone and a null CheckBox leaves the
        // previous anchor; the old index may now point past the end, which getCurrentValue
        // handles.
        if(initPosition >= 0) {
            currentIndex = initPosition;
        }
        if(cbContentView != null) {
            mContentView = cbContentView;
        }
        // Strings are copied in, so the caller's list can change without affecting the rows until
        // fillData is called again; null yields an empty list.
        mDataSource.clear();
        if(dataSource != null) {
            mDataSource.addAll(dataSource);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView(){
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);
        setFocusable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecking here covers every way the popup closes, including the dismiss at the
                // end of onItemClick.
                if(mContentView != null) {
                    mContentView.setChecked(false);
                }
            }
        });
    }

    public void onItemSeletedListener(OnItemSelectedListener onItemSeletedListener){
        mOnItemSeletedListener = onItemSeletedListener;
    }

    private class ConditionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataSource != null ? mDataSource.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return mDataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given; the holder is stored as the
            // tag for reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.condition_item, null);
                RDropDownPopWindow.ConditionAdapter.ViewHolder viewHolder = new RDropDownPopWindow.ConditionAdapter.ViewHolder();
                viewHolder.cbCondition = (CheckBox)convertView.findViewById(R.id.cbCondition);
                convertView.setTag(viewHolder);
            }

            initializeViews(position, getItem(position), (RDropDownPopWindow.ConditionAdapter.ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(int position, String object, RDropDownPopWindow.ConditionAdapter.ViewHolder holder) {
            holder.cbCondition.setText(object);
            // Recycled rows are reset too, so at most one row shows checked.
            holder.cbCondition.setChecked(position == currentIndex);
        }

        protected class ViewHolder {
            private CheckBox cbCondition;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mContentView != null) {
            mContentView.setText(mDataSource.get(position));
        }
        // State is updated before the callback so getSelectedIndex and getCurrentValue already see
        // this row; closing the popup happens last.
        currentIndex = position;
        adapter.notifyDataSetChanged();
        if(mOnItemSeletedListener != null){
            mOnItemSeletedListener.onItemClick(position);
        }
        dismiss();
    }

    public static interface OnItemSelectedListener {
        void onItemClick(int postion);
    }


    public int getSelectedIndex() {
        return currentIndex;
    }

    /**
     * Returns the selected entry; none selected gives "".
     */
    public String getCurrentValue() {
        // An out-of-range index, such as 4 when only 2 strings remain, gives "" as well.
        return mDataSource == null || currentIndex < 0 || currentIndex >= mDataSource.size() ? "" : mDataSource.get(currentIndex);
    }
}
