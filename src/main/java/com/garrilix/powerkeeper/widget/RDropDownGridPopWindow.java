/*
 * Shows device categories as a grid of checkbox cells, each with a name and a remote image, in a
 * popup tied to an optional anchor CheckBox. currentIndex is the single selection: the adapter
 * checks the cell whose position matches it, and a tap updates it, sets the anchor's text,
 * notifies the listener and closes the popup. Closing always unchecks the anchor. fillData
 * replaces the entries and may set the selection and anchor; getCurrentValue maps the selection to
 * an id.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DeviceCategoryListReturn;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.ArrayList;
import java.util.List;

public class RDropDownGridPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private GridView gvContent;
    private ConditionAdapter adapter;
    private OnItemSelectedListener mOnItemSeletedListener;
    private View container;
    private LayoutInflater mInflater;
    /**
     * -1 means nothing selected, so no cell is checked.
     */
    private int currentIndex = -1;
    private Context context;
    /**
     * The adapter always reads this list; fillData refills it instead of replacing it.
     */
    private List<DeviceCategoryListReturn.DeviceCategoryEntity> mDataSource = new ArrayList<>();
    /**
     * Stays null with the one-argument constructor; every use checks for null.
     */
    private CheckBox mContentView;

    public RDropDownGridPopWindow(Context context) {
        this.context = context;
        initWindow();
    }

    public RDropDownGridPopWindow(Context context, CheckBox cbContentView){
        this.context = context;
        mContentView = cbContentView;
        initWindow();
    }


    private void initWindow(){
        mInflater = LayoutInflater.from(context);
        container = mInflater.inflate(R.layout.condition_grid_layout, null);
        gvContent = (GridView)container.findViewById(R.id.gvContent);

        initView();
        initData();
    }

    private void initData(){
        adapter = new ConditionAdapter();
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(this);
        mDataSource = new ArrayList<>();
    }

    public void fillData(int initPosition, CheckBox cbContentView, List<DeviceCategoryListReturn.DeviceCategoryEntity> dataSource) {
        // A negative position keeps the current selection and a null CheckBox keeps the current
        // anchor, so fillData(-1, null, list) only swaps the entries; the kept index isn't checked
        // against the new size.
        if(initPosition >= 0) {
            currentIndex = initPosition;
        }
        if(cbContentView != null) {
            mContentView = cbContentView;
        }
        // Entries are copied into this list, so later changes to the caller's list show only after
        // the next fillData; a null list leaves the grid empty.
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
                // Runs on every dismissal, including the one at the end of onItemClick, so the
                // anchor is unchecked whenever the grid closes.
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
        public DeviceCategoryListReturn.DeviceCategoryEntity getItem(int position) {
            return mDataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated only when no recycled view is given; the holder stored as the tag
            // saves repeated view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.condition_grid_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.cbCondition = (CheckBox)convertView.findViewById(R.id.cbCondition);
                viewHolder.ivCategory = (ImageView)convertView.findViewById(R.id.ivCategory);
                convertView.setTag(viewHolder);
            }

            initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(int position, DeviceCategoryListReturn.DeviceCategoryEntity object, ViewHolder holder) {
            holder.cbCondition.setText(object.getName());
            // Checks the cell at currentIndex and unchecks recycled cells elsewhere.
            holder.cbCondition.setChecked(position == currentIndex);
            // The entry's image path is appended to ApiService.IMGURL; 0 goes to UILUtils for the
            // display options.
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + object.getImage(), holder.ivCategory, UILUtils.getDefaultOptions(0));
        }

        protected class ViewHolder {
            private CheckBox cbCondition;
            private ImageView ivCategory;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mContentView != null) {
            mContentView.setText(mDataSource.get(position).getName());
        }
        // Index is stored and the grid redrawn before the listener runs, so getSelectedIndex
        // already returns the new position inside the callback; dismiss comes last.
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
     * Returns the selected entry's id; none selected gives "".
     */
    public String getCurrentValue() {
        // Also returns "" for a stale index, e.g. currentIndex 5 after fillData shrinks the list
        // to 3 entries.
        return mDataSource == null || currentIndex < 0 || currentIndex >= mDataSource.size() ? "" : mDataSource.get(currentIndex).getId();
    }
}
