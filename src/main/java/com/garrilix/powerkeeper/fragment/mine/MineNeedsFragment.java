/*
 * Fetches a needs list from ApiService and shows one NeedsItemView per entry as a page of a
 * ViewPager, under a header with a back button. onCreateView inflates the layout and binds the
 * views. onViewCreated builds the empty pager and then starts the request. The response callback
 * refills the shared contentViews list and notifies the adapter. onDestroyView cancels the request
 * tagged with this fragment before the views are unbound.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ViewPagerAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.MineNeedsListReturn;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.NeedsItemView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的需求
 */
public class MineNeedsFragment extends Fragment {
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<View> contentViews;
    private ViewPagerAdapter viewPagerAdapter;

    @Bind(R.id.ivEmptyView)
    ImageView ivEmptyView;
    @Bind(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public MineNeedsFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle, which the framework keeps across fragment
     * re-creation; onCreate reads them back into mParam1 and mParam2.
     */
    public static MineNeedsFragment newInstance(String param1, String param2) {
        MineNeedsFragment fragment = new MineNeedsFragment();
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
        View view = inflater.inflate(R.layout.fragment_mine_needs, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because it creates contentViews and viewPagerAdapter, which
        // fillData uses when the response arrives.
        initView();
        getMineNeedsLis();
    }

    private void initView() {
        generalHeadLayout.setTitle("我的需求");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        contentViews = new ArrayList<>();
        viewPagerAdapter = new ViewPagerAdapter(contentViews);
        viewPager.setAdapter(viewPagerAdapter);
    }

    public void getMineNeedsLis(){
        // Passes 1 as the first argument and this fragment as the last, which serves as the tag
        // later given to OkHttpClientManager.cancelTag. Status 0 counts as success; any other
        // status shows the server's msg in a short toast and leaves the pager as it was.
        ApiService.getMineNeedsList(1, new OkHttpClientManager.ResultCallback<MineNeedsListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MineNeedsListReturn response) {
                if (response.getStatus() == 0){
                    fillData(response.getData());
                }else{
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        },this);
    }

    private void fillData(List<MineNeedsListReturn.NeedsEntity> data){
        // The list is cleared and refilled in place rather than reassigned, so it stays the same
        // instance that initView handed to ViewPagerAdapter; an empty data list leaves the pager
        // with no pages.
        contentViews.clear();
        List<View> ViewList = new ArrayList<>();
        for (MineNeedsListReturn.NeedsEntity itemEntity : data){
            NeedsItemView itemView = new NeedsItemView(getActivity());
            itemView.fillData(itemEntity);
            ViewList.add(itemView);
        }

        contentViews.addAll(ViewList);
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before ButterKnife.unbind clears the bound fields, which the
        // response path reads.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
