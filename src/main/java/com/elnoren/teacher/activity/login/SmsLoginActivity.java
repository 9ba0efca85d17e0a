/*
 * SMS-code login screen. initData finds the views and pre-fills the last phone number saved in
 * preferences. setListener builds a 60-second countdown and makes this activity the click listener
 * for the code button, the login button and the agreement link. Requesting a code starts the
 * countdown and disables the button until onFinish. Logging in posts the phone and code to LOGIN;
 * on status 1 it stores teacherId, token and mobile, opens HomeActivity, sets the push alias and
 * closes this screen.
 */
package com.elnoren.teacher.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.activity.HomeActivity;
import com.elnoren.teacher.mode.UserResponse;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.utils.Util;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 短信登录: the phone and a code from GET_CODE log in with login_type "code".
 */
public class SmsLoginActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    EditText etPhone;
    EditText etCode;
    TextView tvCode;
    Button btLogin;
    CheckBox cb;
    /**
     * Created in setListener, which BaseActivity calls after initData, and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected int setContent() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void initData() {
        tvTitle = findViewById(R.id.tv_title);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code);
        btLogin = findViewById(R.id.bt_login);
        cb = findViewById(R.id.cb);
        tvTitle.setText("短信登录");
        String mobile = Prefs.with(this).read("mobile");
        etPhone.setText(mobile);
        etPhone.setSelection(mobile.length());
    }

    @Override
    protected void setListener() {
        // Ticks every 1000 ms for 60000 ms, and the label shows whole seconds left; for example,
        // 59999 ms remaining gives "59s".
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvCode.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
        tvCode.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        findViewById(R.id.tv_useragree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read on every click, including the agreement link, which ignores it, so the code and
        // login branches check the same trimmed value.
        final String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                // The button is disabled and the timer started before the request, so a second tap
                // cannot send another code until onFinish enables it again. The request's reply is
                // not read.
                if (!TextUtils.isEmpty(phone) && Util.isMobile(phone)) {
                    timer.start();
                    tvCode.setEnabled(false);
                    OkGo.post(Url.GET_CODE).params("account", phone).params("type", "mobile").execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }
                    });
                } else {
                    showToast("请输入手机号码");
                }
                break;
            case R.id.bt_login:
                String code = etCode.getText().toString().trim();
                // Checks run in order: phone, then code, then agreement. Only the first failing
                // one is toasted, and no request is sent.
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入手机验证码");
                } else if (!cb.isChecked()) {
                    showToast("请先同意用户协议");
                } else {
                    loadingDialog.setMessage("登录中");
                    PostRequest request = OkGo.post(Url.LOGIN).params("mobile", phone)
                            .params("login_type", "code")
                            .params("code", code);
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            loadingDialog.dismiss();
                            UserResponse response1 = new Gson().fromJson(s, UserResponse.class);
                            if (response1.status == 1) {
                                finish();
                                // teacherId is written before HomeActivity starts, so the next
                                // screen's BaseActivity.onCreate reads the new id.
                                Prefs.with(SmsLoginActivity.this).write("teacherId", response1.data.teacher_id + "");
                                Prefs.with(SmsLoginActivity.this).write("token", response1.data.token);
                                startActivity(new Intent(SmsLoginActivity.this, HomeActivity.class));
                                // The alias is "teacher" followed by the id, so id 15 gives
                                // "teacher15"; the 0 is the sequence number passed to JPush.
                                JPushInterface.setAlias(context, 0, "teacher" + response1.data.teacher_id);
                                // The phone is saved only after a successful login, and initData
                                // pre-fills it on the next visit.
                                Prefs.with(SmsLoginActivity.this).write("mobile", phone);
                            } else {
                                showToast(response1.msg);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_useragree:
                startActivity(new Intent(this, UserAgreeActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer touch tvCode after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
