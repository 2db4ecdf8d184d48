/*
 * Collects free-text feedback and sends it with the app version through ApiService.feedBack. Views
 * are bound in onCreateView, then onViewCreated sets up the header, whose back button hides the
 * soft keyboard before popping the screen. The done button rejects an empty field with a toast,
 * hides the keyboard, and lets getValue fill the content and version fields that feedBack sends. A
 * reply with status 0 confirms and leaves; any other status shows the server message. Requests
 * carry this fragment as tag and are cancelled when the view is destroyed.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

public class FeedBackFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.etContent)
    EditText etContent;

    /**
     * Filled by getValue just before feedBack reads them; feedBack runs only after getValue has
     * returned true.
     */
    private String content = "";
    private String ver = "";
    private InputMethodManager imm;//输入法管理


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static FeedBackFragment newInstance(String param1, String param2) {
        FeedBackFragment fragment = new FeedBackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FeedBackFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Fetched on each view creation and used by all three keyboard-hiding paths.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        generalHeadLayout.setTitle("意见反馈");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the edit field's window token, only while the input
                // method is active, so it does not stay up after the screen is popped.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);
                }
                getActivity().onBackPressed();
            }
        });
        generalHeadLayout.setRightMenu(-1, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etContent.getText().toString();
                // Text of only spaces has a length above 0 and passes both this check and
                // getValue's isEmpty, so "   " is sent as feedback.
                if (str.length() > 0) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);

                    }
                    if (getValue())
                        feedBack();
                } else {
                    Toast.makeText(getActivity(), "请您输入反馈内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取相关参数
     */
    private boolean getValue() {
        // Returns false, with a toast, only when the content is empty; an empty version name is
        // replaced by a fixed label and does not block the send. Example: content "ok" with no
        // version name returns true and sends the label as the version.
        boolean flag = true;
        String errorMsg = "";
        content = etContent.getText().toString();
        ver = AppUtils.getVersionName(getActivity());
        if (TextUtils.isEmpty(content)) {
            flag = false;
            errorMsg = "请输入反馈内容";
        }
        if (TextUtils.isEmpty(ver))
            ver = "未知版本";
        if (!flag)
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        return flag;
    }

    /**
     * 进行反馈
     */
    private void feedBack() {
        // Version goes first and content second; this fragment is passed last, the same object
        // onDestroyView gives to cancelTag.
        ApiService.feedBack(ver, content, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    // On success the keyboard is hidden before leaving, as on the back button.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);
                    }
                    Toast.makeText(getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment, then unbinds; the feedback callback reads
        // etContent, which unbind sets to null.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
