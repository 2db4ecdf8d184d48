/*
 * Lists the user's favourite files page by page, with pull-to-refresh for the first page and
 * load-more for later ones, and downloads a tapped file, opening type 2 files in
 * PDFBrowserFragment. The page counter is shared state: refresh and pull set it to 1, load-more
 * raises it before requesting, loadFailed lowers it again, and fillData reads it to choose between
 * replacing and appending. It also listens on EventBus for collect and cancel-collect events and
 * sends the matching request. Requests are tagged with the fragment so onDestroyView can cancel
 * them.
 */
package com.garrilix.powerkeeper.fragment.mine;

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
import com.garrilix.powerkeeper.adapter.ProjectFileAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DevicePdfListReturn;
import com.garrilix.powerkeeper.fragment.supertool.PDFBrowserFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.squareup.okhttp.Request;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyIntroductionFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This is the 1-based page the next getPdfList call asks for.
     */
    private int page = 1;

    private String mParam1;
    private String mParam2;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.loadMoreContainer)
    LoadMoreListViewContainer loadMoreContainer;
    /**
     * Holds the rows the adapter shows. The first page replaces this list, and later pages append
     * to it.
     */
    private List<DevicePdfListReturn.PDFEntity> pdfFileList = new ArrayList<>();
    private ProjectFileAdapter projectFileAdapter;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();

    public MyIntroductionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyIntroductionFragment.
     */
    public static MyIntroductionFragment newInstance(String param1, String param2) {
        MyIntroductionFragment fragment = new MyIntroductionFragment();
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
        View view = inflater.inflate(R.layout.fragment_my_introduction, container, false);
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister call in onDestroy, so the collect
        // subscribers outlive each view but not the fragment.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPull runs first so the refresh handler is already set when the automatic refresh
        // from initView fires.
        initPull();
        initView();
    }

    private void initView() {
        generalHeadLayout.setTitle("说明书");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        refresh();
    }

    private void refresh() {
        // Resetting to 1 makes the coming response replace the list instead of appending to it.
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
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Every pull or automatic refresh restarts from the first page.
                page = 1;
                getPdfList();
            }
        });
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page is advanced before the request; a failed request moves it back.
                page++;
                getPdfList();
            }
        });
    }

    private void getPdfList() {
        // The page is read when the request is built, and the tag lets onDestroyView cancel the
        // request.
        ApiService.getMyFavFile(page, new OkHttpClientManager.ResultCallback<DevicePdfListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                loadFailed();
            }

            @Override
            public void onResponse(DevicePdfListReturn response) {
                // Status 0 hands the rows to fillData. Any other status rolls the page back and
                // shows the server's message.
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
        // Only pages above 1 are rolled back. For example, load-more moves page from 2 to 3, and a
        // failure returns it to 2; a failed first page stays at 1.
        if (page > 1) {
            page--;
        }
        // Both spinners are stopped, since the failed request may have come from either a pull or
        // a load-more. loadMoreFinish(false, true) reports a non-empty result with more to load,
        // so the user can try again.
        ptrFrame.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private void fillData(List<DevicePdfListReturn.PDFEntity> data) {
        if (page == 1) {
            // A first page replaces the list with the response data and a new adapter, and only
            // this branch ends the refresh header on success.
            pdfFileList = data;
            projectFileAdapter = new ProjectFileAdapter(getActivity(), pdfFileList);
            lvContent.setAdapter(projectFileAdapter);
            // An error or nonzero status ends the refresh header in loadFailed.
            ptrFrame.refreshComplete();
        } else {
            // Later pages are appended and the existing adapter is told its data changed.
            pdfFileList.addAll(data);
            projectFileAdapter.notifyDataSetChanged();
        }
        // More is offered only when a page comes back full. If PAGEROWS were 10, a page of 10
        // leaves load-more on, and a page of 7 ends it.
        loadMoreContainer.loadMoreFinish(data.isEmpty(), data.size() == ApiService.PAGEROWS);
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> adapterView, View view, int position, long id) {
        // Made non-cancelable so the user cannot tap again mid-download; the answer dismisses it.
        LoadingDialog.getInstance().show(getActivity()).configOutSideCancelable(false);
        // The position indexes pdfFileList, the list the adapter shows, and is passed on so the
        // download callback can read that row's type.
        downLoadFile(pdfFileList.get(position).getDownloadUrl(), position);
    }

    @Subscriber(tag = "collectFile")
    public void collect(String id) {
        // Events posted with tag collectFile collect the file with the given id.
        collect(false, id);
    }

    @Subscriber(tag = "cancelCollectFile")
    public void cancelCollect(String id) {
        // Events posted with tag cancelCollectFile remove the file with the given id from
        // favourites.
        collect(true, id);
    }

    /**
     * isCancel is final so the callback can pick its message. A nonzero status shows the server's
     * text; otherwise a success text is chosen by isCancel.
     */
    private void collect(final boolean isCancel, String id) {
        ApiService.collectFile(isCancel, id, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                Toast.makeText(getActivity(), response.getStatus() != 0 ? response.getMsg() : isCancel ? "取消收藏成功" : "收藏成功!", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    public void downLoadFile(String url, final int position) {
        // Files are saved under the app's external files directory, and the same path is shown in
        // the final toast.
        final String cachePath = getActivity().getExternalFilesDir(null).getAbsolutePath();
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(url, cachePath, new OkHttpClientManager.ResultCallback<String>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog was made non-cancelable, so both callbacks must dismiss it
                // themselves.
                LoadingDialog.getInstance().dismiss();
                Toast.makeText(getActivity(), "文件下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                LoadingDialog.getInstance().dismiss();
                // Only type 2 rows open a viewer, which gets the callback's string result. Every
                // other type only gets the toast.
                switch (pdfFileList.get(position).getType()) {
                    case 2:
                        ((MineControllerActivity) getActivity()).showFragment(PDFBrowserFragment.newInstance(response, ""), true);
                        break;
                    default:
                        break;
                }
                Toast.makeText(getActivity(), "文件已下载至" + cachePath + ",请注意查看!", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // Posted work and tagged requests are stopped before the views are unbound, so no callback
        // reaches a nulled field.
        handler.removeCallbacksAndMessages(null);
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered here rather than in onDestroyView, matching the registration
        // that each view creation performs.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
