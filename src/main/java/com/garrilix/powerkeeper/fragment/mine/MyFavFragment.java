/*
 * Shows a favorites menu of three text entries under a header with a back button. Each entry asks
 * the hosting MineControllerActivity to show a separate fragment created with empty arguments. The
 * header is set up in onCreateView right after binding, not in onViewCreated.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

/**
 * 我的收藏
 */
public class MyFavFragment extends Fragment {
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.tvProject)
    TextView tvProject;
    @Bind(R.id.tvIntroduction)
    TextView tvIntroduction;
    @Bind(R.id.tvVideo)
    TextView tvVideo;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public MyFavFragment() {
    }

    /**
     * Saves both strings in the arguments Bundle, which survives fragment re-creation; onCreate
     * copies them into mParam1 and mParam2 when arguments exist.
     */
    public static MyFavFragment newInstance(String param1, String param2) {
        MyFavFragment fragment = new MyFavFragment();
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
        View view = inflater.inflate(R.layout.fragment_my_fav, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, since initView reads generalHeadLayout, which is null
        // until then.
        initView();
        return view;
    }

    private void initView() {
        generalHeadLayout.setTitle("我的收藏");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Dispatches on the id of the clicked view. The casts assume the hosting activity is a
     * MineControllerActivity, and an id outside these three cases does nothing.
     */
    @OnClick({R.id.tvIntroduction, R.id.tvVideo, R.id.tvProject})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvProject:
                ((MineControllerActivity)getActivity()).showFragment(MyFavProjectListFragment.newInstance("", ""), true);
                break;
            case R.id.tvIntroduction:
                ((MineControllerActivity)getActivity()).showFragment(MyIntroductionFragment.newInstance("", ""), true);
                break;
            case R.id.tvVideo:
                ((MineControllerActivity)getActivity()).showFragment(MyVideoFragment.newInstance("", ""), true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls the four bound fields before the view is released.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
