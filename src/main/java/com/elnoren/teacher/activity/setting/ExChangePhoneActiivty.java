/*
 * Changes the teacher's mobile number in two steps. tv_code asks Url.GET_CODE to send a code to
 * the typed number and starts a 60-second countdown. tv_submit then sends the number and code,
 * signed, to Url.EXCHANGE_PHONE. One onClick serves both buttons by view id and reads the trimmed
 * phone field first. The timer is created only in setListener, so that must run before any click
 * or onDestroy uses it. On status 1 the number is saved to Prefs and returned to the caller with
 * RESULT_OK.
 */
package com.elnoren.teacher.activity.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.mode.BaseMode;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.utils.Util;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改手机号: a code sent to the new number, then EXCHANGE_PHONE; returns the number as "mobile".
 */
public class ExChangePhoneActiivty extends BaseActivity implements View.OnClickListener {

    EditText etPhone;
    EditText etCode;
    TextView tvCode;
    TextView tvSubmit;
    private CountDownTimer timer;

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_phone;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改手机号");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void setListener() {
        // 60000 ms in total with a tick every 1000 ms. The label shows whole seconds left: a tick
        // with 59400 ms left shows 59s, because the division truncates. onFinish enables the
        // button again and puts back its label.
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
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                // The number must be non-empty and pass Util.isMobile before a code is requested.
                if (!TextUtils.isEmpty(phone) && Util.isMobile(phone)) {
                    timer.start();
                    // Disabled along with the timer start, so no second code can be requested
                    // until onFinish.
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
            case R.id.tv_submit:
                String code = etCode.getText().toString().trim();
                // Submit checks the number again on its own, since tv_code's check does not carry
                // over. The code is only checked for being present.
                if (TextUtils.isEmpty(phone) || !Util.isMobile(phone)) {
                    showToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入手机验证码");
                } else {
                    loadingDialog.setMessage("提交中");
                    exchangePhone(phone, code);
                }
                break;
        }
    }

    /**
     * phone is final because the callback writes it to Prefs and to the result intent.
     */
    public void exchangePhone(final String phone, String code) {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        param.put("mobile", phone);
        param.put("code", code);
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.EXCHANGE_PHONE).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = new Gson().fromJson(s, BaseMode.class);
                showToast(baseMode.msg);
                if (baseMode.status == 1) {
                    // The login form prefills the saved mobile, so it follows the change.
                    Prefs.with(context).write("mobile", phone);
                    // The result must be set before finish() for the caller to receive it.
                    setResult(RESULT_OK, new Intent().putExtra("mobile", phone));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to tvCode after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
