/*
 * Shows the home screen: a list whose header carries a banner and a shortcut that opens a tool
 * popup, and below it the popular projects loaded page by page. A pull-to-refresh starts two
 * requests at once, one for the banner articles and one for page 1 of projects; reaching the list
 * end raises page and asks for the next one. The shared page field decides in fillData whether
 * results replace or extend popularProjectList, which the adapter shows. A tap opens the project
 * in MineControllerActivity, and leaving the view cancels the requests tagged with this fragment.
 */
package com.garrilix.powerkeeper.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ImagePagerAdapter;
import com.garrilix.powerkeeper.adapter.PopularProjectListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.ArticleListReturn;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.HomepageListHeader;
import com.garrilix.powerkeeper.widget.SuperToolPopWindow;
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
 * 首页: the header (banner of top articles, shortcuts) over the popular projects, 10 a page.
 */
public class HomePageFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private GeneralHeadLayout generalHeadLayout;
    private ListView lvContent;
    private LoadMoreListViewContainer loadMoreContainer;
    private PtrClassicFrameLayout ptrFrame;
    private HomepageListHeader header;

    /**
     * Page number sent to the server: reset to 1 by every refresh and raised by one per load-more.
     */
    private int page = 1;
    private PopularProjectListAdapter popularProjectListAdapter;
    /**
     * One list object for the fragment's whole life; the adapter holds it, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<PopularProjectReturn.PopularProject> popularProjectList = new ArrayList<>();

    public HomePageFragment() {
        // Required empty public constructor
    }

    public static HomePageFragment newInstance(String param1, String param2) {
        HomePageFragment fragment = new HomePageFragment();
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
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        generalHeadLayout = (GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout);
        lvContent = (ListView) view.findViewById(R.id.lvContent);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadMoreContainer);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrame);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPull();
        initView();
    }

    private void initView() {
        generalHeadLayout.setTitle("首页");
        header = new HomepageListHeader(getActivity());
        // Not selectable, so item positions past the header count index the list.
        lvContent.addHeaderView(header, null, false);
        popularProjectListAdapter = new PopularProjectListAdapter(getActivity(), popularProjectList);
        lvContent.setAdapter(popularProjectListAdapter);
        lvContent.setOnItemClickListener(this);
        header.getTvSuperTool().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the fragment's root view at the bottom edge with no
                // offset.
                new SuperToolPopWindow(getActivity()).showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
        });
        // Loads data as soon as the views are ready by starting the same refresh a user pull
        // would.
        refresh();
    }

    private void refresh() {
        page = 1;
        // The Handler is bound to the main thread's looper here, so autoRefresh runs there 500 ms
        // later and calls onRefreshBegin, which does the loading.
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
                // Allows a pull only when the list is scrolled to its top, so a downward drag in
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reset here too, because a manual pull reaches this without going through
                // refresh().
                page = 1;
                getArticleTop();
                getPopularList();
            }
        });
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Raised before the request, so getPopularList sends the next number; e.g. after
                // page 1 the load-more asks for page 2.
                page++;
                getPopularList();
            }
        });
    }

    private void getArticleTop() {
        ApiService.getArticleTop(new OkHttpClientManager.ResultCallback<ArticleListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ArticleListReturn response) {
                // Status 0 counts as success; any other status shows the server's message as a
                // toast and leaves the banner unchanged.
                if (response.getStatus() == 0) {
                    header.fillData(new ImagePagerAdapter(getActivity(), response.getData()).setInfiniteLoop(false));
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void getPopularList() {
        ApiService.getPopularProject(page, new OkHttpClientManager.ResultCallback<PopularProjectReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PopularProjectReturn response) {
                if (response.getStatus() == 0) {
                    fillData(response.getData());
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void fillData(List<PopularProjectReturn.PopularProject> tempDataList) {
        // Only a page-1 result clears the old items and closes the pull header; later pages just
        // append.
        if (page == 1) {
            popularProjectList.clear();
            ptrFrame.refreshComplete();
        }
        popularProjectList.addAll(tempDataList);
        popularProjectListAdapter.notifyDataSetChanged();
        // The first flag marks an empty page, the second says whether more may follow: only a full
        // page of PAGEROWS items keeps load-more on. With 10 per page, 10 items leave more
        // possible while 7 mark the end.
        loadMoreContainer.loadMoreFinish(tempDataList.isEmpty(), tempDataList.size() == ApiService.PAGEROWS);
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment, the same object passed as last argument
        // to each ApiService call above.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes list position 0, so subtracting the header count gives the index into
        // popularProjectList; e.g. with one header, position 3 reads item 2.
        int index = position - lvContent.getHeaderViewsCount();
        Intent intent = new Intent(getActivity(), MineControllerActivity.class);
        // The START value selects the screen MineControllerActivity shows; the project goes along
        // both as its id and as the whole object.
        intent.putExtra("START", 22);
        intent.putExtra("projectId", popularProjectList.get(index).getId());
        intent.putExtra("project", popularProjectList.get(index));
        getActivity().startActivity(intent);
    }
}
