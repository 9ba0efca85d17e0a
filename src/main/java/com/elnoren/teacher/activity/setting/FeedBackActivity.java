/*
 * Collects a contact and a feedback text from two input fields and posts them to the feedback
 * endpoint. The submit click reads and trims both fields into the contact and content fields,
 * stops with a toast if either is empty, and only then calls feedBack. feedBack builds the signed
 * parameter map from those two fields plus teacherId. The answer is parsed as a BaseMode: status 1
 * shows its message and closes the screen, and any other status leaves the screen and its input as
 * they are.
 */
package com.elnoren.teacher.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Set by the submit click just before feedBack runs; feedBack reads these fields rather than
     * the views, so they hold the trimmed text from the latest click.
     */
    private String contact;
    private String content;

    @Override
    protected void initData() {
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void setListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact = etType.getText().toString().trim();
                content = etContent.getText().toString().trim();
                // Because of the trim above, input made only of spaces counts as empty: "   "
                // becomes "" and gets the toast instead of a request.
                if (TextUtils.isEmpty(contact)) {
                    showToast("请输入您的联系方式（QQ或邮箱）");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入您的意见");
                    return;
                }
                loadingDialog.setMessage("提交中");
                feedBack();
            }
        });
    }

    public void feedBack() {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId + "");
        param.put("contact", contact);
        param.put("content", content);
        // The signature is computed over the map as it stands, holding teacher_id, contact and
        // content, so any parameter that should be signed must be put before this line.
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.FEED_BACK).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                BaseMode baseMode = gson.fromJson(s, BaseMode.class);
                // Only status 1 counts as success; for any other status the screen stays open with
                // the typed text kept.
                if (baseMode.status == 1) {
                    showToast(baseMode.msg);
                    finish();
                }
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_feedback;
    }
}
