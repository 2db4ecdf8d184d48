/*
 * Shows the user's favourite projects in a pull-to-refresh list and opens a project's detail
 * screen when a row is tapped. Once the views are bound, onViewCreated sets up the header and the
 * refresh handler, then posts an automatic refresh 300 ms later. That refresh calls
 * ApiService.getMyFavProjectList. A zero status fills the list and keeps its rows in
 * mProjectEntityList for the click handler. onDestroyView stops pending work before the views are
 * unbound.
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
import com.garrilix.powerkeeper.adapter.PopularProjectListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.fragment.project.ProjectDetailFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyFavProjectListFragment extends Fragment {
    /**
     * These are the keys newInstance stores its two strings under and onCreate reads them back
     * from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * Holds the rows of the last successful response, indexed by the positions the list reports on
     * click. It stays null until then, but the list is hidden until then as well.
     */
    private List<PopularProjectReturn.PopularProject> mProjectEntityList;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();

    public MyFavProjectListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFavProjectListFragment.
     */
    public static MyFavProjectListFragment newInstance(String param1, String param2) {
        MyFavProjectListFragment fragment = new MyFavProjectListFragment();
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
        View view = inflater.inflate(R.layout.fragment_my_fav_project_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initPull();
        // The refresh is started through ptrFrame rather than by calling getMyFavProjectList
        // directly, so the header shows and onRefreshBegin issues the request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 300);
    }

    private void initView() {
        generalHeadLayout.setTitle("项目");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The list stays hidden until a zero-status response makes it visible, so a failed first
        // load shows no list.
        lvContent.setVisibility(View.GONE);
    }

    private void initPull() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses lvContent rather than the content argument, so a pull only
                // refreshes when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMyFavProjectList();
            }
        });
    }

    private void getMyFavProjectList() {
        // Passing this as the final argument tags the request, so onDestroyView can cancel it with
        // cancelTag.
        ApiService.getMyFavProjectList(new OkHttpClientManager.ResultCallback<PopularProjectReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PopularProjectReturn response) {
                // Status 0 means success. The same data goes to the adapter and to
                // mProjectEntityList, which keeps click positions aligned with rows. Any other
                // status shows the server's message and leaves the earlier list in place.
                if (response.getStatus() == 0) {
                    lvContent.setVisibility(View.VISIBLE);
                    mProjectEntityList = response.getData();
                    lvContent.setAdapter(new PopularProjectListAdapter(getActivity(), response.getData()));
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // The refresh header is ended here, because neither onResponse nor onError stops it.
            @Override
            public void onAfter() {
                super.onAfter();
                ptrFrame.refreshComplete();
            }
        }, this);
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes mProjectEntityList directly, which matches the adapter because both
        // come from the same response. The host must be a MineControllerActivity, or the cast
        // throws.
        PopularProjectReturn.PopularProject entity = mProjectEntityList.get(position);
        ((MineControllerActivity) getActivity()).showFragment(ProjectDetailFragment.newInstance(entity.getId(), entity), true);
    }

    @Override
    public void onDestroyView() {
        // The posted refresh and any tagged requests are stopped before ButterKnife nulls the
        // views, so neither can touch an unbound field.
        handler.removeCallbacksAndMessages(null);
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
