/*
 * Collects a user name and password for sign-up and checks them locally. It then sends them to
 * ApiService.register together with the phone number and SMS code passed in through the fragment's
 * arguments. newInstance stores the phone number and code in a Bundle, and onCreate reads them
 * back into mPhoneNum and mSmsCode; an instance built without arguments leaves both null. A submit
 * tap runs the three validators in order, stops at the first that fails (which shows its toast),
 * and calls register only when all pass. On a zero status the host activity is replaced by
 * ContainerActivity, and the server's message is toasted either way.
 */
package com.garrilix.powerkeeper.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegisterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegisterFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores, and onCreate reads back, the phone number
     * (param1) and the SMS code (param2).
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mPhoneNum;
    private String mSmsCode;

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.etUserName)
    EditText etUserName;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.etRePwd)
    EditText etRePwd;
    @Bind(R.id.tvAgreement)
    TextView tvAgreement;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Scratch copies of the field text, overwritten by each validator and again by register before
     * use.
     */
    private String userName;
    private String pwd;
    private String rePwd;


    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param phoneNum the verified phone number.
     * @param smsCode  the SMS code that verified it.
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance(String phoneNum, String smsCode) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, phoneNum);
        args.putString(ARG_PARAM2, smsCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhoneNum = getArguments().getString(ARG_PARAM1);
            mSmsCode = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding after inflation fills the @Bind fields from this view; they stay valid until
        // onDestroyView unbinds them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // && short-circuits, so at most one toast appears: an empty name stops at
                // validUserName without checking either password.
                if (validUserName()&&validPwd()&&validRePwd()) {
                    register();
                }
                break;
            default:
                break;
        }
    }

    private void register() {
        // Name and password are trimmed before sending, so "  abc " is sent as "abc"; validRePwd
        // compares the trimmed forms as well.
        userName =etUserName.getText().toString().trim();
        pwd=etPwd.getText().toString().trim();
        ApiService.register(mPhoneNum, pwd, userName, mSmsCode, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(BaseResult response) {
                // A status of 0 is treated as success: ContainerActivity starts and the host
                // activity finishes, so pressing back does not return to sign-up.
                if (response.getStatus()==0){
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                // Runs for both outcomes, so the server's message shows after a success as well as
                // after a rejection.
                Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    private boolean validUserName() {
        boolean flag =true;
        String msg ="";
        userName=etUserName.getText().toString();
        if (TextUtils.isEmpty(userName)){
            flag = false;
            msg = "用户名不能为空";
        }else{
            // Reached only for non-empty text; the trim catches input made only of whitespace,
            // which gets its own message.
            if (userName.trim().length() <= 0) {
                flag = false;
                msg = "请输入用户名";
            }
        }
        if (!flag) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    private boolean validPwd() {
        boolean flag=true;
        String msg="";

        pwd =etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)){
            flag = false;
            msg = "密码不能为空";
        }else{
            if (pwd.trim().length() <= 0) {
                flag = false;
                msg = "请输入密码";
            }
        }
        if (!flag) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    private boolean validRePwd() {
        boolean flag=true;
        String msg="";

        // Both sides are trimmed, so passwords that differ only in leading or trailing spaces
        // count as matching. An empty password was already rejected by validPwd, while a blank
        // confirmation against a filled password fails equals.
        rePwd =etRePwd.getText().toString().trim();
        pwd =etPwd.getText().toString().trim();
        if (!(pwd.equals(rePwd))) {
            flag = false;
            msg = "两次密码输入不一致";
        }
        if (!flag) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }
}
