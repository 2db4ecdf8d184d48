/*
 * Shows device categories in a pull-to-refresh grid and opens a device list for the tapped
 * category. initView sets up the header, with a back button and a scan button that starts
 * ZXScannerActivity. initPull then installs the refresh and load-more handlers and schedules an
 * automatic refresh 500 ms later. Each refresh calls getMyDeviceList, whose successful response
 * replaces deviceCategoryList and the grid adapter. onDestroyView drops pending handler posts and
 * requests before the views are unbound.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.MyDeviceCategoryAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.MyDeviceListReturn;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.ZXScannerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备分类
 */
public class MyDeviceCategoryFragment extends Fragment {
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.loadMoreGridView)
    GridViewWithHeaderAndFooter loadMoreGridView;
    @Bind(R.id.loadMoreGridViewContainer)
    LoadMoreGridViewContainer loadMoreGridViewContainer;
    @Bind(R.id.loadMoreGridViewPtrFrame)
    PtrClassicFrameLayout loadMoreGridViewPtrFrame;

    /**
     * Null until the first successful response, then replaced wholesale by each one; item-click
     * positions index into it.
     */
    private List<MyDeviceListReturn.DeviceCategoryEntity> deviceCategoryList;
    private MyDeviceCategoryAdapter deviceCategoryAdapter;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public MyDeviceCategoryFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyDeviceCategoryFragment.
     */
    public static MyDeviceCategoryFragment newInstance(String param1, String param2) {
        MyDeviceCategoryFragment fragment = new MyDeviceCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_device_category, container, false);
        ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the fields, which initView and initPull dereference.
        initView();
    }

    /**
     * Reset to 1 by each pull refresh and raised by each load-more callback.
     */
    private int page = 1;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();

    private void initView() {
        generalHeadLayout.setTitle("我的设备");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        generalHeadLayout.setRightMenu(R.drawable.scan_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZXScannerActivity.class);
                getActivity().startActivity(intent);
            }
        });

        initPull();

    }

    private void initPull(){
        // Keeps the refresh header showing for at least 1000 ms even when the response comes back
        // sooner.
        loadMoreGridViewPtrFrame.setLoadingMinTime(1000);
        loadMoreGridViewPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the grid itself rather than the content argument, so a pull starts a
                // refresh only while the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from the first page before fetching.
                page = 1;
                getMyDeviceList();
            }
        });

        // load more container
        loadMoreGridViewContainer.setAutoLoadMore(true);
        loadMoreGridViewContainer.useDefaultHeader();
        loadMoreGridViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Only the counter changes here; get_my_device answers the whole list, and each
                // answer marks it complete.
                page++;

            }
        });

        // start the first refresh shortly after setup
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh shows the header and calls onRefreshBegin, so the first fetch takes
                // the same path as a manual pull.
                loadMoreGridViewPtrFrame.autoRefresh();
            }
        }, 500);
    }

    /**
     * Requires the hosting activity to be a MineControllerActivity and deviceCategoryList to be
     * loaded. The chosen category's data is cast to a raw ArrayList to fit
     * MyDeviceListFragment.newInstance, with an empty second argument.
     */
    @OnItemClick(R.id.loadMoreGridView)
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        ((MineControllerActivity)getActivity()).showFragment(MyDeviceListFragment.newInstance((ArrayList)deviceCategoryList.get(position).getData(), ""), true);
    }

    private void getMyDeviceList(){
        // Passes this fragment as the request tag so onDestroyView can cancel the call.
        ApiService.getMyDeviceList(new OkHttpClientManager.ResultCallback<MyDeviceListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MyDeviceListReturn myDeviceListReturn) {
                if (myDeviceListReturn.getStatus() == 0){
                    deviceCategoryList = myDeviceListReturn.getData();

                    // A fresh adapter is built and set on every success instead of updating the
                    // previous one.
                    deviceCategoryAdapter = new MyDeviceCategoryAdapter(getActivity(), deviceCategoryList);
                    loadMoreGridView.setAdapter(deviceCategoryAdapter);
                    // Reports the load as finished with hasMore false, so load-more stops. The
                    // first argument is true only for an empty result; zero categories gives
                    // loadMoreFinish(true, false).
                    loadMoreGridViewContainer.loadMoreFinish(deviceCategoryAdapter.getCount() == 0, false);

                }else {
                    Toast.makeText(getActivity(), myDeviceListReturn.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ending the refresh here rather than in onResponse releases the header on a
                // non-zero status as well as on success.
                loadMoreGridViewPtrFrame.refreshComplete();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // Removes a still-pending autoRefresh post first, so it cannot run against the grid after
        // ButterKnife.unbind nulls the fields.
        handler.removeCallbacksAndMessages(null);
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }


}
