/*
 * Loads an agreement text from Url.AGREEMENT and shows it under a heading. title() and text() are
 * the two hooks a subclass overrides to change the heading and the field of the same reply that is
 * shown. On success, initData parses the body into UserResponse: status 1 fills tvContent, and any
 * other status shows msg as a toast.
 */
package com.elnoren.teacher.activity.login;

import android.widget.TextView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.mode.UserResponse;
import com.elnoren.teacher.utils.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户协议: shows data.content of Url.AGREEMENT.
 */
public class UserAgreeActivity extends BaseActivity {

    TextView tvContent;

    @Override
    protected int setContent() {
        return R.layout.activity_user_agree;
    }

    /**
     * Read once in initData to set the title view, before the request goes out.
     */
    protected String title() {
        return "用户协议";
    }

    protected String text(UserResponse.UserBean data) {
        return data.content;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        tvContent = findViewById(R.id.tv_content);
        loadingDialog.show();
        OkGo.post(Url.AGREEMENT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                UserResponse response1 = new Gson().fromJson(s, UserResponse.class);
                // Only status 1 means data holds the text; otherwise msg carries the reason.
                if (response1.status == 1) {
                    tvContent.setText(text(response1.data));
                } else {
                    showToast(response1.msg);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
