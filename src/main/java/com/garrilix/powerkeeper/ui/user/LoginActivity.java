/*
 * Checks phone and password locally and calls ApiService.login, then saves the returned user and
 * closes on status 0. Register and forgot-password open FindByPhoneFragment in "regist" or "find"
 * mode inside flFragment through startFragment. Each such fragment goes on the back stack, and a
 * back-stack listener keeps flFragment visible just while entries exist. WeChat login is handed to
 * WXUtils, and the login request is cancelled in onDestroy.
 */
package com.garrilix.powerkeeper.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.UserReturn;
import com.garrilix.powerkeeper.fragment.user.FindByPhoneFragment;
import com.garrilix.powerkeeper.utils.RIMUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.wxapi.WXUtils;
import com.squareup.okhttp.Request;

/**
 * Phone/password and WeChat login; registration and password recovery run as fragments stacked in
 * flFragment over the form, and back closes the top one before it closes the screen.
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    /**
     * Overlay container for the stacked fragments, laid over the login form.
     */
    private FrameLayout flFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        flFragment = (FrameLayout) findViewById(R.id.flFragment);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegist).setOnClickListener(this);
        findViewById(R.id.tvForgetPwd).setOnClickListener(this);
        findViewById(R.id.btnWeChat).setOnClickListener(this);
        // Popping (hide() or back) hides the layer once no fragment is left.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateFragmentLayer();
            }
        });
        // Sets the layer for the current stack at start: hidden when empty, shown when a restored
        // stack still has entries.
        updateFragmentLayer();
    }

    private void updateFragmentLayer() {
        // Counting back stack entries works because startFragment always adds with addToBackStack.
        boolean any = getSupportFragmentManager().getBackStackEntryCount() > 0;
        flFragment.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvRegist:
                startFragment(FindByPhoneFragment.newInstance("regist", ""));
                break;
            case R.id.tvForgetPwd:
                startFragment(FindByPhoneFragment.newInstance("find", ""));
                break;
            case R.id.btnWeChat:
                // A false return is reported to the user as WeChat not being installed.
                if (!WXUtils.login(this)) {
                    Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the fragment over the form; the one underneath is hidden, not destroyed, so back
     * returns to it as it was.
     */
    public void startFragment(Fragment fragment) {
        // Shown straight away, because the back-stack listener runs only once the commit has
        // executed.
        flFragment.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment currently on top of the layer, or null when it is empty.
        Fragment current = fm.findFragmentById(R.id.flFragment);
        if (current != null) {
            ft.hide(current);
        }
        ft.add(R.id.flFragment, fragment).addToBackStack(null).commit();
    }

    /**
     * Closes the top fragment.
     */
    public void hide() {
        // Pops synchronously, so the fragment is gone when this returns; with an empty stack
        // nothing happens.
        getSupportFragmentManager().popBackStackImmediate();
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // Only the phone is trimmed, so spaces in the password count.
        String pwd = etPassword.getText().toString();
        // Stops at the first failing check (empty phone, bad format, empty password) with a toast
        // and sends no request.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UserUtils.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trailing `this` tags the request so onDestroy can cancel it.
        ApiService.login(phone, pwd, new OkHttpClientManager.ResultCallback<UserReturn>(this) {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(LoginActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(UserReturn response) {
                // Status 0 means success; otherwise the server's message is shown and the form
                // stays open.
                if (response.getStatus() == 0) {
                    UserUtils.saveUser(LoginActivity.this, response.getData());
                    // Connects the chat service and starts the unread badge.
                    RIMUtils.registUnReadedListener();
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        OkHttpClientManager.cancelTag(this);
        super.onDestroy();
    }
}
