/*
 * Takes the new password twice and submits it with the SMS code handed over from
 * FindByPhoneFragment. The flow argument picks the find or modify request, and valid must pass
 * before submit runs. On a success status the user is logged out, LoginActivity is started and the
 * host activity finishes; otherwise the server message is shown. Requests take this fragment as
 * their last argument, and cancelTag receives it in onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ModifyPwdFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ModifyPwdFragment extends Fragment {
    /**
     * mFlow is "find" or "modify" and picks the request; mSmsCode carries the SMS code from
     * FindByPhoneFragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.etRePwd)
    EditText etRePwd;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    private String mFlow;
    /**
     * Sent unchanged as the first argument of both requests; this fragment never reads or checks
     * it itself.
     */
    private String mSmsCode;


    public ModifyPwdFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param flow    "find" or "modify".
     * @param smsCode the SMS code entered in FindByPhoneFragment.
     * @return A new instance of fragment ModifyPwdFragment.
     */
    public static ModifyPwdFragment newInstance(String flow, String smsCode) {
        ModifyPwdFragment fragment = new ModifyPwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, flow);
        args.putString(ARG_PARAM2, smsCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFlow = getArguments().getString(ARG_PARAM1);
            mSmsCode = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_pwd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Starts empty, so a flow other than find or modify gets an empty title.
        String title = "";
        if (mFlow.equals("find")) {
            title = "找回密码";
        }  else if (mFlow.equals("modify")) {
            title = "修改密码";
        }

        generalHeadLayout.setTitle(title);
        // Both flows use the host's normal back handling, so the back button needs no particular
        // host activity.
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Nothing is sent unless valid returns true; valid shows its own toasts on
                // failure.
                if (valid()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Any other flow value makes submit do nothing.
        if (mFlow.equals("find")) {
            findPwd();
        } else if (mFlow.equals("modify")) {
            modifyPwd();
        }
    }


    private void modifyPwd() {
        // The SMS code in mSmsCode goes with the new password; the server decides whether the code
        // is valid.
        ApiService.changePwd(mSmsCode,etPwd	.getText().toString(),
                new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(BaseResult response) {
                        // Calling finish after startActivity removes this host, so pressing back
                        // from the login screen does not return here.
                        if (response.getStatus() == 0) {
                            Toast.makeText(getActivity(), "修改密码成功", Toast.LENGTH_SHORT).show();
                            UserUtils.logOut(getActivity());
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },this);
    }


    private void findPwd() {
        // Uses the same request shape as modifyPwd: the stored SMS code plus the untrimmed first
        // password field. The confirmation field is used only by valid.
        ApiService.findPwd(mSmsCode, etPwd.getText().toString(), new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    Toast.makeText(getActivity(), "找回密码成功", Toast.LENGTH_SHORT).show();
                    UserUtils.logOut(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private boolean valid() {
        // All three checks run even after one fails, so several toasts can queue. With "abc" and
        // an empty confirmation, the second and third checks both fail. Two empty fields give two
        // toasts, because "" equals "" passes the last check.
        boolean flag = true;
        if ("".equals(etPwd	.getText().toString())) {
            Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if ("".equals(etRePwd.getText().toString())) {
            Toast.makeText(getActivity(), "请再次确认密码", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        // The comparison is exact, so trailing spaces or case differences count as a mismatch.
        if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
            Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before the views are released, and unbind after super nulls the
        // bound fields.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
