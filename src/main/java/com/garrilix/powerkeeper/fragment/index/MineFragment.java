/*
 * Shows the stored user's name, company and photo and turns each menu row into a start of
 * MineControllerActivity with a START code chosen by the tapped view's id. The user is read from
 * UserUtils when the view is built and again whenever an EventBus event tagged "refreshUserInfo"
 * arrives, so any code posting that tag updates this screen. Registration lasts from onCreateView
 * to onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.User;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的: the stored user (photo, name, company) and the entries to the "mine" screens, each opened
 * in MineControllerActivity with its START code. Reloads the user on "refreshUserInfo".
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    private ImageView ivUserHead;
    private TextView tvUserName;
    private TextView tvCompanyName;

    public static MineFragment newInstance(String param1, String param2) {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        // Seven views share this fragment as click listener, and onClick tells them apart only by
        // id.
        for (int id : new int[]{R.id.rlUserInfo, R.id.tvUserInfo, R.id.tvMyProject, R.id.tvMyDevice, R.id.tvMyFav, R.id.tvMyNeeds, R.id.tvFeedBack}) {
            view.findViewById(id).setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        fillData(UserUtils.getUser(getActivity()));
        return view;
    }

    private void fillData(User user) {
        tvUserName.setText(user.getRealname());
        tvCompanyName.setText(user.getCompany_name());
        ImageLoader.getInstance()
                .displayImage(ApiService.IMGURL + user.getImage(), ivUserHead, UILUtils.getHeadOptions(0));
    }

    @Subscriber(tag = "refreshUserInfo")
    public void refreshUserInfo(Boolean refresh) {
        fillData(UserUtils.getUser(getActivity()));
    }

    @Override
    public void onClick(View view) {
        int start;
        switch (view.getId()) {
            case R.id.tvMyDevice:
                start = 28;
                break;
            case R.id.tvMyFav:
                start = 29;
                break;
            case R.id.tvMyNeeds:
                start = 38;
                break;
            case R.id.tvFeedBack:
                start = 39;
                break;
            case R.id.tvMyProject:
                start = 40;
                break;
            // rlUserInfo and tvUserInfo both land here with code 24, as would any other id.
            default:
                start = 24;
                break;
        }
        // The chosen code is the only extra; MineControllerActivity decides from it which screen
        // to show.
        Intent intent = new Intent(getActivity(), MineControllerActivity.class);
        intent.putExtra("START", start);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
