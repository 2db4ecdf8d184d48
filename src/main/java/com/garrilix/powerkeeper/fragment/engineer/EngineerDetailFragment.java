/*
 * Loads one engineer's profile by user id as soon as the view exists. It fills the name, photo,
 * rating, summary, location, extension list, expertise tags and follow checkbox. The loaded
 * response is kept in userDeatiil, and the follow and chat actions read the user's id and name
 * from it. Follow sends either a cancel or a follow request, chosen by the checkbox's current
 * state, and it changes the checkbox only when the server reports success. Chat first checks login
 * through UserUtils. All requests carry this fragment as their tag and are cancelled in
 * onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.engineer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.UextendListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.UserDetailEntityReturn;
import com.garrilix.powerkeeper.utils.RIMUtils;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.RListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class EngineerDetailFragment extends Fragment {
    /**
     * Argument keys: param1 holds the user id and param2 holds the second string argument.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.ivUserHead)
    ImageView ivUserHead;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.ratingScore)
    RatingBar ratingScore;
    @Bind(R.id.tvIntroduce)
    TextView tvIntroduce;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvExperience)
    TextView tvExperience;
    @Bind(R.id.tvExpertise)
    TagCloudView tvExpertise;
    @Bind(R.id.cbFocus)
    CheckBox cbFocus;
    @Bind(R.id.uExtendListView)
    RListView uExtendListView;


    /**
     * The engineer's id from the arguments. It is passed unchanged to the detail request, and it
     * is null if there were no arguments.
     */
    private String mUserId;
    private String mParam2;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userId the engineer's user id.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EngineerDetailFragment.
     */
    public static EngineerDetailFragment newInstance(String userId, String param2) {
        EngineerDetailFragment fragment = new EngineerDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, userId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public EngineerDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_engineer_datail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after ButterKnife has bound the views, so fillData has views to
        // write into.
        getUserDetail(mUserId);
    }

    /**
     * Null until the detail loads; follow and chat do nothing before then.
     */
    private UserDetailEntityReturn userDeatiil;

    private void getUserDetail(String userId) {
        ApiService.getUserDetail(userId, new OkHttpClientManager.ResultCallback<UserDetailEntityReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UserDetailEntityReturn response) {
                // Status 0 counts as success. The response is stored before the views are filled,
                // so the follow and chat clicks start working from that point.
                if (response.getStatus() == 0) {
                    userDeatiil = response;
                    fillData(response);
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void fillData(UserDetailEntityReturn response) {
        UserDetailEntityReturn.UserDetailEntity user = response.getData();
        tvUserName.setText(user.getRealname());
        tvExperience.setText(user.getExperience());
        // The image path from the server is appended to ApiService.IMGURL to form the full
        // address.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + user.getImage(), ivUserHead, UILUtils.getHeadOptions(0));
        try {
            if (user.getPoints() != null) {
                // Points arrive as text on a 0–100 scale and are mapped to five stars. For
                // example, "80" becomes 80 / 100 * 5 = 4.0. Non-numeric text is caught below,
                // logged, and leaves the rating unchanged.
                ratingScore.setRating(Float.parseFloat(user.getPoints()) / 100 * 5);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvIntroduce.setText(user.getSummary());
        // Province and city names are joined with no separator between them.
        tvCity.setText(user.getProvince_name() + user.getCity_name());
        uExtendListView.setAdapter(new UextendListAdapter(getActivity(), user.getUextend()));
        List<String> tags = new ArrayList<>();
        for (UserDetailEntityReturn.UserDetailEntity.ExpertiseEntity expertiseEntity : user.getExpertise()) {
            tags.add(expertiseEntity.getName());
        }
        tvExpertise.setTags(tags);
        // The checkbox is ticked only when is_attention is exactly "1". Calling equals on the
        // literal means a null value just reads as unchecked.
        cbFocus.setChecked("1".equals(user.getIs_attention()));
    }

    @OnClick({R.id.ivBack, R.id.llFocus, R.id.llComment})
    public void onClick(View view) {
        // Back always works. Follow and chat return early until the detail has loaded, because
        // both need its user id.
        if (view.getId() != R.id.ivBack && userDeatiil == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.llFocus:
                // The checkbox is not flipped here. A checked box sends a cancel and an unchecked
                // box sends a follow. The box then changes only in the success branch of that
                // request.
                if (cbFocus.isChecked()) {
                    canCelAtention();
                } else {
                    attention();
                }
                break;
            case R.id.llComment:
                // Chat opens only when the login check reports a logged-in user. It uses the id
                // and real name of the loaded engineer.
                UserUtils.loginValid(new UserUtils.LoginValidListener() {
                    @Override
                    public void checker(boolean isLogin) {
                        if (isLogin)
                            RIMUtils.startSingleChat(getActivity(), userDeatiil.getData().getId(), userDeatiil.getData().getRealname());
                    }
                });
                break;
        }
    }

    /**
     * Sends a follow for the loaded user. On status 0 it ticks the box and confirms with a toast.
     * Otherwise it shows the server's message and leaves the box as it was.
     */
    private void attention() {
        ApiService.attention(userDeatiil.getData().getId(), new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    cbFocus.setChecked(true);
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * The mirror of attention(): on status 0 it unticks the box, and on failure it shows the
     * server's message.
     */
    private void canCelAtention() {
        ApiService.cancelAttention(userDeatiil.getData().getId(), new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    cbFocus.setChecked(false);
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this fragment are cancelled before the views are nulled, so a late
        // callback cannot write to cbFocus or the detail views.
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
