/*
 * Pops up two linked wheels for picking a province and then one of its cities, writing the chosen
 * names into the TextView passed in. The constructor inflates the layout, sets the popup's size,
 * background and focus, binds the province wheel, and starts a GetCityListTask for the first
 * province. Each finished province scroll starts another task. The task filters the full city list
 * by parent id off the main thread, then fills the city wheel and updates the text on the main
 * thread. The city wheel is disabled while the province wheel moves and re-enabled when a task
 * finishes. The province list must be non-empty, since index 0 is read at start.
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
import com.garrilix.powerkeeper.adapter.CityListAdapter;
import com.garrilix.powerkeeper.adapter.ProvinceAndCityListAdapter;
import com.garrilix.powerkeeper.entity.ProvinceCityListReturn;
import com.garrilix.powerkeeper.widget.wheelview.OnWheelScrollListener;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市联动选择
 */
public class DatePickerPopWindow extends PopupWindow {

    private Context context;
    private LayoutInflater mInflater;
    private View dateView;
    private TextView mContentView;
    /**
     * Drives the province wheel; mCityList below is the unfiltered list of every city, searched by
     * each task.
     */
    private List<ProvinceCityListReturn.DataEntity.ProvincesEntity> mProvinceList;
    private List<ProvinceCityListReturn.DataEntity.CityEntity> mCityList;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    /**
     * This is the city list for the current province. It stays null until the first
     * GetCityListTask finishes; getCurrentCityId answers "" while it is null or empty.
     */
    private List<ProvinceCityListReturn.DataEntity.CityEntity> tempCityList;

    /**
     * 滑动事件通知
     */
    OnWheelScrollListener provinceScroll = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };

    public DatePickerPopWindow(Context context, List<ProvinceCityListReturn.DataEntity.ProvincesEntity> provincesEntityList, List<ProvinceCityListReturn.DataEntity.CityEntity> cityEntities, TextView tvAddress) {
        this.context = context;
        mProvinceList = provincesEntityList;
        mCityList = cityEntities;
        mContentView = tvAddress;
        initWindow();
    }

    /**
     * initWheel must follow the inflate because it sets dateView as the popup content, and
     * initData reads both wheels.
     */
    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.wheel_date_picker, null);
        provinceWheel = (WheelView) dateView.findViewById(R.id.provinceWheel);
        cityWheel = (WheelView) dateView.findViewById(R.id.cityWheel);
        initWheel();
        initData();
    }

    private void initData() {
        provinceWheel.setViewAdapter(new ProvinceAndCityListAdapter(context, mProvinceList));
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Blocks city picks while the province changes, since tempCityList still holds the
                // old province's cities.
                cityWheel.setEnabled(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                GetCityListTask getCityListTask = new GetCityListTask();
                // Uses the province index where the wheel came to rest; the result replaces
                // tempCityList when the task completes.
                getCityListTask.execute(mProvinceList.get(wheel.getCurrentItem()).getId());
            }
        });
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Four spaces separate the names here and one in onPostExecute; the city is taken
                // from tempCityList of the current province.
                mContentView.setText(mProvinceList.get(provinceWheel.getCurrentItem()).getName() + "    " + tempCityList.get(wheel.getCurrentItem()).getName());
            }
        });

        // Starts at the first province and loads its cities, so the text field gets a value as
        // soon as that task finishes.
        provinceWheel.setCurrentItem(0);
        GetCityListTask getCityListTask = new GetCityListTask();
        getCityListTask.execute(mProvinceList.get(0).getId());
    }

    private void initWheel() {
        this.setContentView(dateView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(dw);
        // Focusable lets the popup take touch and key input.
        this.setFocusable(true);
    }

    public String getCurrentProvinceId() {
        // The index follows the wheel, so the id matches whichever province is showing.
        return mProvinceList.get(provinceWheel.getCurrentItem()).getId();
    }

    public String getCurrentCityId() {
        // A province with no cities (or whose cities are still loading) has no city.
        return tempCityList == null || tempCityList.isEmpty() ? "" : tempCityList.get(cityWheel.getCurrentItem()).getId();
    }

    class GetCityListTask extends AsyncTask<String, Void, List<ProvinceCityListReturn.DataEntity.CityEntity>> {

        @Override
        protected List<ProvinceCityListReturn.DataEntity.CityEntity> doInBackground(String... params) {
            // For province id P, each city whose getParent() equals P is kept, in mCityList order;
            // no match gives an empty list.
            ArrayList<ProvinceCityListReturn.DataEntity.CityEntity> searchedCityList = new ArrayList<ProvinceCityListReturn.DataEntity.CityEntity>();
            for (ProvinceCityListReturn.DataEntity.CityEntity cityEntity : mCityList) {
                if (cityEntity.getParent().equals(params[0])) {
                    searchedCityList.add(cityEntity);
                }
            }
            return searchedCityList;
        }

        @Override
        protected void onPostExecute(List<ProvinceCityListReturn.DataEntity.CityEntity> searchedCityList) {
            super.onPostExecute(searchedCityList);
            // Replaces the list read by getCurrentCityId and the city listener, even when the new
            // list is empty.
            tempCityList = searchedCityList;
            if (tempCityList != null&&tempCityList.size()>0) {
                cityWheel.setViewAdapter(new CityListAdapter(context, tempCityList));

                // Each new province resets the city wheel to its first city.
                cityWheel.setCurrentItem(0);
                mContentView.setText(mProvinceList.get(provinceWheel.getCurrentItem()).getName() + " " + tempCityList.get(cityWheel.getCurrentItem()).getName());
            } else {
                // A province with no cities clears the city wheel and writes only the province
                // name.
                cityWheel.setViewAdapter(null);
                mContentView.setText(mProvinceList.get(provinceWheel.getCurrentItem()).getName());
            }
            // Re-enabled whatever the result, undoing the disable from onScrollingStarted.
            cityWheel.setEnabled(true);
        }
    }
}
