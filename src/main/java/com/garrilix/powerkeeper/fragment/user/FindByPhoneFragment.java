/*
 * Runs the phone-number and SMS-code step of three account flows chosen by the flow argument:
 * registration, password recovery and password change. The send button validates the number and
 * asks the server for a code. On a success status it starts a 30-second countdown that keeps the
 * button disabled. The submit button validates number and code, checks the code, and moves to the
 * next fragment through onSuccess. mFlow picks both the request and the host activity cast.
 * phoneNum and smsCode carry the entered values from validation into the requests and on to the
 * next fragment. Each network request takes this fragment as its final argument, and onDestroyView
 * hands the same fragment to cancelTag.
 */
package com.garrilix.powerkeeper.fragment.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FindByPhoneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindByPhoneFragment extends Fragment {
    /**
     * mFlow selects the flow; the values used are "regist", "find" and "modify". Any other value
     * leaves the title unset and makes both send and submit do nothing.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.etUserName)
    EditText etUserName;
    @Bind(R.id.llUserName)
    LinearLayout llUserName;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.llPwd)
    LinearLayout llPwd;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.rlForm)
    RelativeLayout rlForm;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.btnSendSMSCode)
    Button btnSendSMSCode;

    private String mFlow;
    private String mParam2;
    /**
     * Created in initView and started only when the server reports a code as sent; until then
     * btnSendSMSCode stays enabled.
     */
    private CountDownTimer countDownTimer;

    public FindByPhoneFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param flow   "regist", "find" or "modify".
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindByPhoneFragment.
     */
    public static FindByPhoneFragment newInstance(String flow, String param2) {
        FindByPhoneFragment fragment = new FindByPhoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, flow);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mFlow stays null, and initView then throws on mFlow.equals.
        if (getArguments() != null) {
            mFlow = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_by_phone, container, false);
        // Binding here, before onViewCreated, is what makes the bound fields non-null when
        // initView reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Each flow sets its own title. regist and find cast the host to LoginActivity and call
        // its hide from the back button, while modify uses the host's normal back handling. find
        // and modify also relabel the submit button.
        if (mFlow.equals("regist")) {
            generalHeadLayout.setTitle("验证手机");
            generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LoginActivity)getActivity()).hide();
                }
            });
        } else if (mFlow.equals("find")) {
            generalHeadLayout.setTitle("找回密码");
            generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LoginActivity)getActivity()).hide();
                }
            });
            btnSubmit.setText("下一步");
        } else if (mFlow.equals("modify")) {
            generalHeadLayout.setTitle("修改密码");
            generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            btnSubmit.setText("下一步");
        }

        // Runs 30 000 ms in 1 000 ms steps. Each tick shows the whole seconds left by integer
        // division, e.g. 29400 ms gives 29, and keeps the button disabled until onFinish
        // re-enables it with a resend label.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendSMSCode.setText(millisUntilFinished / 1000 + "秒后重发");
                btnSendSMSCode.setEnabled(false);
                btnSendSMSCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                btnSendSMSCode.setEnabled(true);
                btnSendSMSCode.setClickable(true);
                btnSendSMSCode.setText("重新发送");
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Runs before the view goes away, giving cancelTag the same fragment that each request was
        // started with; the request callbacks use getActivity and the timer, which writes to
        // views.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops pending ticks, which write to btnSendSMSCode, before unbind clears that
        // field.
        countDownTimer.cancel();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btnSendSMSCode, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // && stops after a failed phone check, so only one toast shows. Validation also
                // refreshes phoneNum and smsCode from the fields.
                if (validPhonNum() && validSMSCode()) {
                    checkSMSCode();
                }
                break;
            case R.id.btnSendSMSCode:
                // Only the number is needed to request a code; the code field is ignored here.
                if (validPhonNum()) {
                    sendSMSCode();
                }
                break;
        }
    }

    private void sendSMSCode() {
        if (mFlow.equals("regist")) {
            sendRegistSMSCode();
        } else if (mFlow.equals("find")) {
            sendFindSMSCode();
        } else if (mFlow.equals("modify")) {
            sendModifySMSCode();
        }
    }

    private void checkSMSCode() {
        if (mFlow.equals("regist")) {
            checkRegistSMSCode();
        } else if (mFlow.equals("find")) {
            checkFindSMSCode();
        } else if (mFlow.equals("modify")) {
            checkModifySMSCode();
        }
    }

    private void onSuccess() {
        // regist passes the phone number and code to RegisterFragment. find and modify pass the
        // flow and code to ModifyPwdFragment, which sends the code with the new password. Each
        // cast matches the host its flow runs in: LoginActivity for regist and find,
        // MineControllerActivity for modify.
        if (mFlow.equals("regist")) {
            ((LoginActivity)getActivity()).startFragment(RegisterFragment.newInstance(phoneNum,smsCode));
        } else if (mFlow.equals("find")) {
            ((LoginActivity)getActivity()).startFragment(ModifyPwdFragment.newInstance(mFlow, smsCode));
        } else if (mFlow.equals("modify")) {
            ((MineControllerActivity)getActivity()).showFragment(ModifyPwdFragment.newInstance(mFlow, smsCode),true);
        }
    }

    /**
     * Shared between validation and the requests. validPhonNum stores the raw field text and the
     * send methods overwrite it with the trimmed text. For regist, onSuccess passes whichever
     * value was stored last.
     */
    private String phoneNum;
    private String smsCode;
    //验证验证码是否正确
    private void checkRegistSMSCode() {
        // Overwrites the untrimmed code stored by validSMSCode with the trimmed one, so
        // surrounding spaces are not sent.
        smsCode = etPwd.getText().toString().trim();
        ApiService.checkRegistSMSCode(smsCode, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                // Status 0 is success. Any other status shows the server's message and the
                // fragment stays put.
                if (response.getStatus() == 0) {
                    onSuccess();
                    Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    //验证码不为空即进入下一步
    private void checkFindSMSCode() {
        smsCode = etPwd.getText().toString().trim();
        // Only emptiness is checked here; the code itself reaches the server later, from
        // ModifyPwdFragment, together with the new password.
        if (smsCode.equals("")) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            onSuccess();
        }
    }

    //验证码不为空即进入下一步
    private void checkModifySMSCode() {
        smsCode = etPwd.getText().toString().trim();
        // Applies the same emptiness-only check as checkFindSMSCode, for the modify flow.
        if (smsCode.equals("")) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            onSuccess();
        }
    }


    //发送验证码
    private void sendRegistSMSCode() {
        phoneNum = etUserName.getText().toString().trim();
        ApiService.sendRegistSMSCode(phoneNum, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    // The countdown starts only on a success status, so after a failed send the
                    // button stays enabled for an immediate retry.
                    countDownTimer.start();
                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void sendFindSMSCode() {
        phoneNum = etUserName.getText().toString().trim();
        // Sends the trimmed number, which replaces the raw text that validPhonNum stored.
        ApiService.sendFindSMSCode(phoneNum, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    countDownTimer.start();
                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void sendModifySMSCode() {
        phoneNum = etUserName.getText().toString().trim();
        ApiService.sendModifySMSCode(phoneNum, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                // Unlike the other two send requests, the modify request reports network errors
                // with the exception message.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    countDownTimer.start();
                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    //验证手机号
    private boolean validPhonNum() {
        // Reads the number without trimming, so leading or trailing spaces reach isMobileNO as
        // typed.
        phoneNum = etUserName.getText().toString();
        boolean flag = UserUtils.isMobileNO(phoneNum);



        if (!flag) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }
    //验证验证码是否为空
    private boolean validSMSCode() {
        boolean flag = true;
        String msg = "";
        smsCode = etPwd.getText().toString();
        // isEmpty catches an empty field, and the trim check then catches whitespace-only input
        // such as "  ". Each case has its own toast.
        if (TextUtils.isEmpty(smsCode)) {
            msg = "验证码不能为空";
            flag = false;
        } else if (smsCode.trim().length() <= 0) {
            msg = "请输入验证码";
            flag = false;
        }

        if(!flag) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }
}
