/*
 * Lists videos in pages: the user's favourites, or, when created with ALL, all device videos
 * narrowed by a category picked from a drop-down. Refresh resets page to 1 and load-more raises
 * it; getVideoList chooses the request by the all flag and hands the result to fillData, which
 * replaces or appends by that same page field. EventBus events tagged "collectVideo" and
 * "cancelCollectVideo" send add or remove favourite requests and report the outcome in a toast.
 * Event registration spans from onCreateView to onDestroy, and pending requests are cancelled in
 * onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.VideoItemAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DeviceCategoryListReturn;
import com.garrilix.powerkeeper.entity.DeviceVideoListReturn;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.RDropDownGridPopWindow;
import com.squareup.okhttp.Request;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * My favourite videos, or with {@link #ALL} as first argument every device video with a device
 * category filter; paged with pull-to-refresh and load-more. A tap plays the video in the system's
 * player.
 */
public class MyVideoFragment extends Fragment {
    public static final String ALL = "all";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * True only when the first argument equals ALL; any other value, or no arguments at all, gives
     * the favourites mode.
     */
    private boolean all;
    private int page = 1;
    /**
     * Category sent with the all-videos request; empty until a category is picked and never sent
     * in favourites mode.
     */
    private String ecategoryId = "";
    /**
     * Reassigned to each page-1 response, then extended in place by later pages; null before the
     * first response.
     */
    private List<DeviceVideoListReturn.VideoEntity> videoList;
    private VideoItemAdapter videoItemAdapter;
    /**
     * Filled by the category request in initCondition and null until its response arrives.
     */
    private List<DeviceCategoryListReturn.DeviceCategoryEntity> categoryList;
    private RDropDownGridPopWindow dropDownPopWindow;
    private View llCondition;
    private CheckBox cbCategory;
    private ListView lvContent;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;

    public MyVideoFragment() {
        // Required empty public constructor
    }

    public static MyVideoFragment newInstance(String mode, String param2) {
        MyVideoFragment fragment = new MyVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mode);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            all = ALL.equals(getArguments().getString(ARG_PARAM1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video, container, false);
        GeneralHeadLayout generalHeadLayout = (GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout);
        generalHeadLayout.setTitle("视频");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        llCondition = view.findViewById(R.id.llCondition);
        cbCategory = (CheckBox) view.findViewById(R.id.cbCategory);
        lvContent = (ListView) view.findViewById(R.id.lvContent);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrame);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadMoreContainer);
        // Paired with the unregister in onDestroy, so the favourite events are handled for as long
        // as the fragment exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPull();
        // The filter bar and the category request exist only in all-videos mode; favourites mode
        // leaves llCondition as the layout sets it.
        if (all) {
            initCondition();
        }
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Hands the URL to any installed app that can view video; position indexes
                // videoList directly because no header view is added.
                intent.setDataAndType(Uri.parse(videoList.get(position).getUrl()), "video/*");
                startActivity(intent);
            }
        });
        // Loads page 1 through the pull header half a second later; see refresh.
        refresh();
    }

    /**
     * The category filter: a pick lists that category's videos from page 1.
     */
    private void initCondition() {
        llCondition.setVisibility(View.VISIBLE);
        dropDownPopWindow = new RDropDownGridPopWindow(getActivity());
        dropDownPopWindow.onItemSeletedListener(new RDropDownGridPopWindow.OnItemSelectedListener() {
            @Override
            public void onItemClick(int position) {
                // The drop-down's current value becomes the category sent with the request, and
                // refresh restarts from page 1 so pages of the old category are replaced.
                ecategoryId = dropDownPopWindow.getCurrentValue();
                refresh();
            }
        });
        cbCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to checked opens the drop-down under the filter bar, filled with
                // the category list as loaded so far.
                if (isChecked) {
                    dropDownPopWindow.fillData(-1, cbCategory, categoryList);
                    dropDownPopWindow.showAsDropDown(llCondition);
                }
            }
        });
        ApiService.getDeviceCategory(new OkHttpClientManager.ResultCallback<DeviceCategoryListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DeviceCategoryListReturn response) {
                if (response.getStatus() == 0) {
                    categoryList = response.getData();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void refresh() {
        // Set here as well as in onRefreshBegin, so page is already 1 before the delayed
        // autoRefresh fires.
        page = 1;
        // autoRefresh runs 500 ms later on the main thread and calls onRefreshBegin, which does
        // the loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 500);
    }

    private void initPull() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is at its top, so dragging down mid-list
                // scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                getVideoList();
            }
        });
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Next page number, e.g. 3 once pages 1 and 2 are loaded.
                page++;
                getVideoList();
            }
        });
    }

    private void getVideoList() {
        OkHttpClientManager.ResultCallback<DeviceVideoListReturn> callback = new OkHttpClientManager.ResultCallback<DeviceVideoListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DeviceVideoListReturn response) {
                if (response.getStatus() == 0) {
                    fillData(response.getData());
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Closes the pull header when the request finishes, for every page number, rather than
            // only on page 1 inside fillData.
            @Override
            public void onAfter() {
                ptrFrame.refreshComplete();
            }
        };
        // The mode picks the request: all videos with page and category, or the user's favourites
        // with page only.
        if (all) {
            ApiService.getDeviceVideo(page, ecategoryId, callback, this);
        } else {
            ApiService.getMyFavVideo(page, callback, this);
        }
    }

    /**
     * Page 1 replaces the list, later pages are appended; a page of 10 may have more after it.
     */
    private void fillData(List<DeviceVideoListReturn.VideoEntity> data) {
        if (page == 1) {
            // The response list itself becomes videoList under a new adapter, so later pages
            // append to that same list object.
            videoList = data;
            videoItemAdapter = new VideoItemAdapter(getActivity(), videoList);
            lvContent.setAdapter(videoItemAdapter);
        } else {
            videoList.addAll(data);
            videoItemAdapter.notifyDataSetChanged();
        }
        // The first flag marks an empty page; the second keeps load-more on only for a full page,
        // e.g. 4 items on page 3 end the list.
        loadMoreContainer.loadMoreFinish(data.isEmpty(), data.size() == ApiService.PAGEROWS);
    }

    @Subscriber(tag = "collectVideo")
    public void collect(String id) {
        // false means add to favourites; the id is the video's id carried by the event.
        collect(false, id);
    }

    @Subscriber(tag = "cancelCollectVideo")
    public void cancelCollect(String id) {
        collect(true, id);
    }

    /**
     * Shared by both events; isCancel is final so the callback can still pick the toast text.
     */
    private void collect(final boolean isCancel, String id) {
        ApiService.collectVideo(isCancel, id, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                // A non-zero status shows the server's message; status 0 shows the removal or
                // addition text chosen by isCancel. The list is not reloaded here.
                Toast.makeText(getActivity(), response.getStatus() != 0 ? response.getMsg() : isCancel ? "取消收藏成功" : "收藏成功!", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // Cancels the list, category and favourite requests, which all pass this fragment as tag.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, matching the registration that outlives
        // each view.
        EventBus.getDefault().unregister(this);
    }
}
