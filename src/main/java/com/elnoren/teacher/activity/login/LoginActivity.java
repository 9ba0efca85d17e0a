/*
 * Logs a teacher in with a phone number and password. initData prefills the phone field from the
 * saved mobile preference. onViewClick either opens the register, SMS-login or user-agreement
 * screen, or validates the form and posts a password login. On a successful reply the teacher id
 * and token are written to preferences, the home screen opens, a push alias is set, and the phone
 * is saved so the next visit starts prefilled.
 */
package com.elnoren.teacher.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.activity.HomeActivity;
import com.elnoren.teacher.mode.UserResponse;
import com.elnoren.teacher.utils.PasswordJiami;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.utils.Util;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_ps)
    EditText etPs;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.cb)
    CheckBox cb;

    @Override
    protected int setContent() {
        return R.layout.activity_login;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        String mobile = Prefs.with(this).read("mobile");
        etPhone.setText(mobile);
        // Places the cursor after the prefilled number so typing continues at the end.
        etPhone.setSelection(mobile.length());

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * One handler serves four views and dispatches on the view id; the binding class attaches it
     * to each view.
     */
    @OnClick({R.id.tv_register, R.id.tv_sms_login, R.id.bt_login, R.id.tv_useragree})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_sms_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.bt_login:
                String phone = etPhone.getText().toString();
                final String ps = etPs.getText().toString();
                // Checks run in the order phone, password, agreement, and only the first failure
                // is reported. For example, an empty phone with an empty password shows only the
                // phone message.
                if (!TextUtils.isEmpty(phone) && Util.isMobile(phone)) {
                    if (!TextUtils.isEmpty(ps)) {
                        if (cb.isChecked()) {

                            loadingDialog.setMessage("登录中");

                            // The plain password is not sent; only the result of
                            // PasswordJiami.rsaPs goes out as pwd.
                            String encrypt = PasswordJiami.rsaPs(ps);

                            PostRequest request = OkGo.post(Url.LOGIN).params("mobile", phone)
                                    .params("login_type", "pwd")
                                    .params("pwd", encrypt);
                            request.execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    loadingDialog.dismiss();
                                    Gson gson = new Gson();
                                    // The reply body is parsed into UserResponse, and status 1 is
                                    // the only value treated as success.
                                    UserResponse response1 = gson.fromJson(s, UserResponse.class);
                                    if (response1.status == 1) {
                                        finish();
                                        // The id is turned into text by string concatenation, so
                                        // 42 is stored as "42".
                                        Prefs.with(LoginActivity.this).write("teacherId", response1.data.teacher_id + "");
                                        Prefs.with(LoginActivity.this).write("token", response1.data.token);
                                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                        // Sets this device's push alias to teacher followed by the
                                        // id; for example, id 42 gives teacher42.
                                        JPushInterface.setAlias(context, 0, "teacher" + response1.data.teacher_id);
                                        // The number is saved only after a successful login, so
                                        // initData prefills the last number that worked.
                                        Prefs.with(LoginActivity.this).write("mobile", phone);
                                    } else {
                                        showToast(response1.msg);
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // The dialog is dismissed on failure too, and a fixed retry
                                    // message is shown in place of any server text.
                                    super.onError(call, response, e);
                                    loadingDialog.dismiss();
                                    showToast("请求失败，请重试");
                                }
                            });
                        } else {
                            showToast("请先同意用户协议");
                        }
                    } else {
                        showToast("请输入密码");
                    }
                } else {
                    showToast("请输入手机号码");
                }
                break;
            case R.id.tv_useragree:
                startActivity(new Intent(this, UserAgreeActivity.class));
                break;
        }
    }
}
