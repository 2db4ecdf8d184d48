/*
 * Shows a paged list of popular projects and opens one when it is tapped. onViewCreated runs
 * initPull, which hooks pull-to-refresh and load-more to getPopularList, and then initView, whose
 * refresh schedules the first automatic pull. Both paths share the page counter: a pull resets it
 * to 1, load-more advances it, and loadFailed steps it back after a failure. fillData replaces
 * popularProjectList on page 1 and appends on later pages, and a tap starts MineControllerActivity
 * for the chosen project.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.PopularProjectListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MoreProjectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreProjectFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.loadMoreContainer)
    LoadMoreListViewContainer loadMoreContainer;
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;

    /**
     * Page most recently requested, starting at 1, shared by pull-to-refresh, load-more and
     * loadFailed.
     */
    private int page = 1;
    private PopularProjectListAdapter popularProjectListAdapter;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();
    /**
     * Starts empty, then is replaced by the first page's list in fillData, so later pages append
     * into the list from the response.
     */
    private List<PopularProjectReturn.PopularProject> popularProjectList = new ArrayList<>();

    public MoreProjectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MoreProjectFragment.
     */
    public static MoreProjectFragment newInstance(String param1, String param2) {
        MoreProjectFragment fragment = new MoreProjectFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more_project, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPull sets the pull handler that the automatic refresh scheduled by initView ends up
        // calling.
        initPull();
        initView();
    }

    private void initView() {
        generalHeadLayout.setTitle("热门推荐");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        refresh();
    }

    /**
     * Resets the page, then after 500 ms lets the frame refresh itself, which reaches
     * onRefreshBegin and loads page 1. The runnable goes through handler so that onDestroyView can
     * cancel it.
     */
    private void refresh() {
        page = 1;
        handler.postDelayed(new Runnable() {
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
                // A pull is allowed only while lvContent is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                getPopularList();
            }
        });
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page is advanced before the request; a failed call moves it back.
                page++;
                getPopularList();
            }
        });
    }

    private void getPopularList() {
        // The fragment is the request tag, so onDestroyView can cancel it. A status of 0 fills the
        // list, and any other status rolls the page back and shows the server's message.
        ApiService.getPopularProject(page, new OkHttpClientManager.ResultCallback<PopularProjectReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                loadFailed();
            }

            @Override
            public void onResponse(PopularProjectReturn response) {
                if (response.getStatus() == 0) {
                    fillData(response.getData());
                } else {
                    loadFailed();
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * A page that failed: the spinners stop, and the next load asks for that page again.
     */
    private void loadFailed() {
        // Example: a load-more that moved the page from 2 to 3 and then failed sets it back to 2,
        // so the next load-more retries page 3. A failure on page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        ptrFrame.refreshComplete();
        // Reports not-empty and has-more, so the footer still offers another load.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private void fillData(List<PopularProjectReturn.PopularProject> tempDataList) {
        // Only the page-1 branch builds a new adapter and ends the pull spinner; later pages reuse
        // the adapter and notify it of the appended rows.
        if (page == 1) {
            popularProjectList = tempDataList;
            popularProjectListAdapter = new PopularProjectListAdapter(getActivity(), popularProjectList);
            lvContent.setAdapter(popularProjectListAdapter);
            ptrFrame.refreshComplete();
        } else {
            popularProjectList.addAll(tempDataList);
            popularProjectListAdapter.notifyDataSetChanged();
        }
        // Load-more stays open only when a full page arrived: with a page size of 10, 10 rows keep
        // it open and 7 close it.
        loadMoreContainer.loadMoreFinish(tempDataList.isEmpty(), tempDataList.size() == ApiService.PAGEROWS);
    }

    @Override
    public void onDestroyView() {
        // The pending refresh is removed and tagged requests are cancelled before unbind clears
        // the view fields.
        handler.removeCallbacksAndMessages(null);
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header row, so position indexes popularProjectList directly. The intent
        // carries the "START" value, the project's id, and the project object itself.
        Intent intent = new Intent(getActivity(), MineControllerActivity.class);
        intent.putExtra("START", 22);
        intent.putExtra("projectId",popularProjectList.get(position).getId());
        intent.putExtra("project",popularProjectList.get(position));
        getActivity().startActivity(intent);
    }

}
