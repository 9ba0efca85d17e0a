/*
 * Changes the teacher's email. The submit button trims the field, turns away an empty entry with a
 * toast, and otherwise calls exchangeEmail. That method builds teacher_id and email, adds a sign
 * and posts the form to Url.EXCHANGE_EMAIL. The reply's msg is shown on every successful response,
 * and only status 1 closes the screen.
 */
package com.elnoren.teacher.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.mode.BaseMode;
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
 * 修改邮箱: the new address sent signed to EXCHANGE_EMAIL.
 */
public class ExChangeEmailActiivty extends BaseActivity {

    EditText etEmail;
    TextView tvSubmit;

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_email;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改邮箱");
        etEmail = findViewById(R.id.et_email);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void setListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an entry of only spaces counts as empty.
                String email = etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showToast("请输入邮箱");
                    return;
                }
                loadingDialog.setMessage("提交中");
                exchangeEmail(email);
            }
        });
    }

    public void exchangeEmail(String email) {
        Map<String, String> param = new HashMap<>();
        // teacherId, loadingDialog and showToast come from BaseActivity.
        param.put("teacher_id", teacherId);
        param.put("email", email);
        // The map is handed to SignUtil.sign before the sign key is put, so the entries it sees
        // are only teacher_id and email.
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.EXCHANGE_EMAIL).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before parsing, so the dialog goes away whatever status comes back.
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
