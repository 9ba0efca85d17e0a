/*
 * Changes the teacher's password. Submit trims the three fields and checks, in order, that the old
 * password is present, the new one is present and the confirmation equals it. The first failing
 * check is shown as a toast. exchangePs passes both passwords through PasswordJiami.rsaPs, adds a
 * sign and posts to Url.EXCHANGE_PS. The reply's msg is shown, and status 1 closes the screen.
 */
package com.elnoren.teacher.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.mode.BaseMode;
import com.elnoren.teacher.utils.PasswordJiami;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码: the old and the new password, both RSA-encrypted, sent signed to EXCHANGE_PS.
 */
public class ExChangePsActiivty extends BaseActivity {

    EditText etOldPs;
    EditText etNewPs;
    EditText etSurePs;
    TextView tvSubmit;

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_ps;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        etOldPs = findViewById(R.id.et_old_ps);
        etNewPs = findViewById(R.id.et_new_ps);
        etSurePs = findViewById(R.id.et_sure_ps);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void setListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means leading or trailing spaces in a password are never sent.
                String oldPs = etOldPs.getText().toString().trim();
                String newPs = etNewPs.getText().toString().trim();
                String surePs = etSurePs.getText().toString().trim();
                if (TextUtils.isEmpty(oldPs)) {
                    showToast("请输入原密码");
                } else if (TextUtils.isEmpty(newPs)) {
                    showToast("请输入新密码");
                } else if (!newPs.equals(surePs)) {
                    showToast("两次输入的密码不一致");
                } else {
                    loadingDialog.setMessage("提交中");
                    exchangePs(oldPs, newPs);
                }
            }
        });
    }

    public void exchangePs(String oldPs, final String newPs) {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        // Both values are transformed before going into the map, so neither plain password is put
        // in the form.
        param.put("old_pwd", PasswordJiami.rsaPs(oldPs));
        param.put("pwd", PasswordJiami.rsaPs(newPs));
        // sign is computed last, over teacher_id and the two transformed passwords.
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.EXCHANGE_PS).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = new Gson().fromJson(s, BaseMode.class);
                showToast(baseMode.msg);
                if (baseMode.status == 1) {
                    finish();
                }
            }
        });
    }
}
