/*
 * Presents a two-wheel picker in a popup: the left wheel lists parent process entries and the
 * right wheel lists the children of whichever parent is selected. When the left wheel stops, a
 * GetChildListTask rebuilds the right wheel on the main thread, resets it to the first child and
 * writes the pair into the caller's TextView; stopping the right wheel rewrites the same text.
 * getValue turns the two wheel positions back into an id. The constructor needs a non-empty parent
 * list because the right wheel is first filled from element 0.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.ProjectProcessCofigReturn.ProcessEntity;
import com.garrilix.powerkeeper.widget.wheelview.OnWheelScrollListener;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;
import com.garrilix.powerkeeper.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class ProcessPopWindow extends PopupWindow {

    private Context context;
    private LayoutInflater mInflater;
    private View dateView;
    private ProcessAdapter processAdapter;
    private WheelView provinceWheel, cityWheel;

    private List<ProcessEntity> mProcessConfigList;

    /**
     * The caller's label that receives the picked names; the popup's own content is dateView.
     */
    private TextView mContentView;

    public ProcessPopWindow(Context context, List<ProcessEntity> processConfigList, TextView tvProcessNames){
        this.context = context;
        mProcessConfigList = processConfigList;
        this.mContentView = tvProcessNames;
        initWindow();
    }


    private void initWindow(){
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.wheel_date_picker, null);
        provinceWheel = (WheelView)dateView.findViewById(R.id.provinceWheel);
        cityWheel = (WheelView)dateView.findViewById(R.id.cityWheel);

        // initWheel sets the content view and size before initData wires adapters and listeners.
        initWheel();
        initData();
    }

    private void initData(){
        processAdapter = new ProcessAdapter(context);
        provinceWheel.setViewAdapter(processAdapter);
        cityWheel.setViewAdapter(new ProcessChildAdapter(context, mProcessConfigList.get(0).getChilds()));

        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Kept disabled while the parent wheel moves so its stale child list can't be
                // scrolled; onPostExecute enables it again.
                cityWheel.setEnabled(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The task does no background work; it only defers the child rebuild to
                // onPostExecute on the main thread, one new task per scroll stop.
                new GetChildListTask().execute();
            }
        });

        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Text is the parent and child names joined by four spaces, e.g. Wiring and
                // Conduit give "Wiring    Conduit"; the right wheel position indexes the current
                // parent's child list.
                mContentView.setText(mProcessConfigList.get(provinceWheel.getCurrentItem()).getName() + "    " + mProcessConfigList.get(provinceWheel.getCurrentItem()).getChilds().get(wheel.getCurrentItem()).getName());
            }
        });

        provinceWheel.setCurrentItem(0);
    }

    private void initWheel(){
        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);
        setFocusable(true);
    }

    class GetChildListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            List<ProcessEntity.ProcessChildsEntity> temChildList = mProcessConfigList.get(provinceWheel.getCurrentItem()).getChilds();
            // A parent with children gets a fresh adapter with its first child selected; a null or
            // empty list clears the right wheel and the label shows the parent name alone.
            if(temChildList != null && temChildList.size() > 0) {
                cityWheel.setViewAdapter(new ProcessChildAdapter(context, temChildList));
                cityWheel.setCurrentItem(0);
                mContentView.setText(mProcessConfigList.get(provinceWheel.getCurrentItem()).getName() + "    " +temChildList.get(cityWheel.getCurrentItem()).getName());
            } else {
                cityWheel.setViewAdapter(null);
                mContentView.setText(mProcessConfigList.get(provinceWheel.getCurrentItem()).getName());
            }
            // Re-enabled in both branches, ending the lock set when the left wheel started moving.
            cityWheel.setEnabled(true);
        }
    }

    public void notifyDataSetChanged(){

    }

    private class ProcessAdapter extends AbstractWheelTextAdapter {

        /**
         * Constructor
         *
         * @param context the current context
         */
        protected ProcessAdapter(Context context) {
            super(context, R.layout.area_address_item, R.id.tvName);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mProcessConfigList.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            // A null list gives an empty wheel rather than an exception.
            return mProcessConfigList != null ? mProcessConfigList.size() : 0;
        }
    }

    private class ProcessChildAdapter extends AbstractWheelTextAdapter {

        /**
         * Children of one parent; a new adapter is built each time the parent changes.
         */
        private List<ProcessEntity.ProcessChildsEntity> mChildsEntities;
        /**
         * Constructor
         *
         * @param context the current context
         */
        protected ProcessChildAdapter(Context context, List<ProcessEntity.ProcessChildsEntity> childEntitys) {
            super(context, R.layout.area_address_item, R.id.tvName);
            mChildsEntities = childEntitys;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mChildsEntities.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return mChildsEntities != null ? mChildsEntities.size() : 0;
        }
    }

    /**
     * Returns the parent's id when it has no children, otherwise the selected child's id.
     */
    public String getValue() {
        // Uses the same two positions the label shows; e.g. a parent with children [a, b] and the
        // right wheel at 1 returns b's id.
        List<ProcessEntity.ProcessChildsEntity> list = mProcessConfigList.get(provinceWheel.getCurrentItem()).getChilds();
        return list == null || list.isEmpty() ? mProcessConfigList.get(provinceWheel.getCurrentItem()).getId() : list.get(cityWheel.getCurrentItem()).getId();
    }

}
