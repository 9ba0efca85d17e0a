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
 * 隐私政策: shows data.privacy.content of Url.AGREEMENT.
 */
public class YsZhengCeActivity extends BaseActivity {

    TextView tvContent;

    @Override
    protected int setContent() {
        return R.layout.activity_user_agree;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("隐私政策");
        tvContent = findViewById(R.id.tv_content);
        loadingDialog.show();
        OkGo.post(Url.AGREEMENT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                UserResponse response1 = new Gson().fromJson(s, UserResponse.class);
                if (response1.status == 1 && response1.data.privacy != null) {
                    tvContent.setText(response1.data.privacy.content);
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
