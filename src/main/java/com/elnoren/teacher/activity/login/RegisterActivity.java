/*
 * Registers a teacher account using a phone number, an SMS code and a password. Tapping the code
 * view starts a sixty-second countdown, disables that view and requests a code for the phone.
 * Tapping register checks the form, encrypts the password and posts it together with the code. The
 * fields phone, code and pwd carry values from onViewClick to getCode and register, so those
 * methods rely on the click handler having filled them first.
 */
package com.elnoren.teacher.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.mode.UserResponse;
import com.elnoren.teacher.utils.PasswordJiami;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.utils.Util;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {


    private int agreement;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Countdown shown on the code view; it is created in setListener and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_ps)
    EditText etPs;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_useragree)
    TextView tvUseragree;
    private String phone;
    private String code;
    private String ps;
    @BindView(R.id.cb)
    CheckBox cb;
    private String pwd;

    @Override
    protected int setContent() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        tvTitle.setText("注册");
    }

    @Override
    protected void setListener() {

        // Runs for sixty seconds and ticks each second. For example, 45500 ms left shows "45s"
        // because integer division drops the fraction.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvCode.setText(millisUntilFinished / 1000 + "s");
            }

            // Only the end of the countdown re-enables the code view, so another code request
            // waits the full minute.
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
    }

    @OnClick({R.id.tv_code, R.id.tv_register, R.id.tv_useragree})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The trimmed phone is stored in the field inside the condition, and getCode then
                // reads that field.
                if (!TextUtils.isEmpty(phone = etPhone.getText().toString().trim()) && Util.isMobile(phone)) {
                    timer.start();
                    tvCode.setEnabled(false);
                    getCode();
                } else {
                    showToast("请输入手机号码");
                }
                break;
            case R.id.tv_register:
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                ps = etPs.getText().toString().trim();
                // Checks run in the order phone, code, password, agreement, and only the first
                // failure is shown.
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入手机验证码");
                } else if (TextUtils.isEmpty(ps)) {
                    showToast("请输入登录密码");
                } else if (!cb.isChecked()) {
                    showToast("请先同意用户协议");
                } else {
                    loadingDialog.setMessage("注册中");
                    // pwd holds the encrypted form that register sends, while ps keeps the plain
                    // text.
                    pwd = PasswordJiami.rsaPs(ps);
                    register();
                }
                break;
            case R.id.tv_useragree:
                startActivity(new Intent(this, UserAgreeActivity.class));
                break;
        }
    }

    private void getCode() {
        PostRequest request = OkGo.post(Url.GET_CODE).params("account", phone).params("type", "mobile");


        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });


    }

    public void register() {
        PostRequest request = OkGo.post(Url.REGISTER).params("mobile", phone)
                .params("code", code)
                .params("pwd", pwd)
                .params("agreement", 1);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                UserResponse response1 = gson.fromJson(s, UserResponse.class);
                // The server's message is shown on success and failure alike. Only status 1 closes
                // this screen and opens the login screen.
                showToast(response1.msg);
                if (response1.status == 1) {
                    finish();
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                showToast("请求失败，请重试");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tvCode after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
