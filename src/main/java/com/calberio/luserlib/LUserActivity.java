/*
 * Signs a user in to the user server and, when that works, stores the user on the device and tells
 * LUserCenter. onCreate opens the confirm page when the launching intent carries status 1 and a
 * user, and the name-and-password page otherwise. show keeps exactly one of the three pages
 * visible. A password sign-in runs LoginUtils.login on a new thread and posts its outcome back
 * through mHandler, so loginSuccess or the error toast runs on the UI thread.
 */
package com.calberio.luserlib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calberio.lusersdk.LUserCenter;
import com.calberio.lusersdk.entity.LUserInfo;
import com.calberio.lusersdk.utils.LUserUtils;
import com.calberio.lusersdk.utils.LoginUtils;

/**
 * The login screen that LUserCenter starts. Extras: status (0 = sign in with a name and password;
 * 1 = the user server keeps a user for this device, given as userInfo, to confirm), appid. On a
 * login it keeps the user with its login time and reports 0 through LUserCenter.onLoginStatus.
 */
public class LUserActivity extends Activity implements View.OnClickListener {

    /**
     * Bound to the main looper so that the worker thread's result reaches views only on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String appId;
    /**
     * The user from the "userInfo" extra; only the confirm button reads it.
     */
    private LUserInfo serverUser;
    private View lyInputLogin;
    private View lyAuthority;
    private View layoutWaiting;
    private EditText etName;
    private EditText etPwd;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lyInputLogin = findViewById(R.id.ly_input_login);
        lyAuthority = findViewById(R.id.ly_authority);
        layoutWaiting = findViewById(R.id.layout_waiting);
        etName = (EditText) findViewById(R.id.et_name);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_authority).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        appId = getIntent().getStringExtra("appid");
        serverUser = (LUserInfo) getIntent().getSerializableExtra("userInfo");
        // Status 1 without a user falls back to the sign-in page, so btn_authority's page is never
        // shown while serverUser is null.
        if (getIntent().getIntExtra("status", 0) == 1 && serverUser != null) {
            ((TextView) findViewById(R.id.tv_username)).setText(serverUser.getUserName());
            show(lyAuthority, R.string.title_authority);
            findViewById(R.id.btn_authority).requestFocus();
        } else {
            show(lyInputLogin, R.string.title_input_login);
            etName.requestFocus();
        }
    }

    /** Shows one page of the screen (input login, authority or waiting) and its title. **/
    private void show(View page, int title) {
        lyInputLogin.setVisibility(page == lyInputLogin ? View.VISIBLE : View.GONE);
        lyAuthority.setVisibility(page == lyAuthority ? View.VISIBLE : View.GONE);
        layoutWaiting.setVisibility(page == layoutWaiting ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_authority) {
            loginSuccess(serverUser);
        } else if (id == R.id.btn_cancel) {
            // Cancel on the confirm page turns away the device's user and lets someone else sign
            // in by name.
            show(lyInputLogin, R.string.title_input_login);
            etName.requestFocus();
        } else if (id == R.id.btn_login) {
            // The name is trimmed but the password is sent as typed. A name made only of spaces is
            // therefore rejected as empty, while spaces in a password still count.
            final String name = etName.getText().toString().trim();
            final String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, R.string.hint_userid_empty, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(this, R.string.hint_pwd_empty, Toast.LENGTH_SHORT).show();
            } else {
                // The waiting page replaces the input page while the request thread runs.
                show(layoutWaiting, R.string.title_input_login);
                // Read before the thread starts; the first call on a device creates the id and
                // stores it.
                final String deviceId = LUserUtils.getDeviceId(this);
                new Thread() {
                    public void run() {
                        // Blocks for up to the 5 s connect and read timeouts and gives null on any
                        // refusal, error reply or network failure.
                        final LUserInfo user = LoginUtils.login(LoginUtils.LOGIN_URL, appId, name, pwd, deviceId);
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (user != null) {
                                    loginSuccess(user);
                                } else {
                                    Toast.makeText(LUserActivity.this, R.string.hint_login_failed, Toast.LENGTH_SHORT).show();
                                    show(lyInputLogin, R.string.title_input_login);
                                    // Focus goes back to the password, and the typed name stays
                                    // for another try.
                                    etPwd.requestFocus();
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    }

    /**
     * The user and login time are saved before the screen closes and LUserCenter is told.
     */
    private void loginSuccess(LUserInfo user) {
        LUserUtils.saveUserInfo(this, user);
        Toast.makeText(this, getString(R.string.user_login_success, user.getUserName()), Toast.LENGTH_SHORT).show();
        finish();
        LUserCenter.getInstance(this).onLoginStatus(0);
    }
}
