/*
 * Shows the teacher's comment list. initData prepares an empty MyCommentAdapter, shows the loading
 * dialog and calls getMyComment. That method posts the signed teacher_id to MY_COMMENT and passes
 * data.comments to the adapter. Both callbacks close the dialog opened in initData.
 */
package com.elnoren.teacher.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.adapter.MyCommentAdapter;
import com.elnoren.teacher.mode.MyCommentResponse;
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
 * 我的评价
 */
public class MyCommentActivity extends BaseActivity {

    private TextView tvTitle;
    private RecyclerView rv;
    private MyCommentAdapter myCommentAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initData() {
        tvTitle = findViewById(R.id.tv_title);
        rv = findViewById(R.id.rv);
        tvTitle.setText("我的评价");
        // The adapter starts empty and is attached before the request, so the rows fill in place
        // when the response arrives.
        myCommentAdapter = new MyCommentAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myCommentAdapter);

        loadingDialog.show();
        getMyComment();
    }

    @Override
    protected void setListener() {
    }

    /**
     * Expects the loading dialog to be open already, since both outcomes dismiss it without
     * showing it.
     */
    public void getMyComment() {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        // The sign covers the map as it stands, so it is added last.
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.MY_COMMENT).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                MyCommentResponse myCommentResponse = new Gson().fromJson(s, MyCommentResponse.class);
                // Status 1 with data present passes data.comments to the adapter; otherwise the
                // rows stay as they are and the server's msg is toasted.
                if (myCommentResponse.status == 1 && myCommentResponse.data != null) {
                    myCommentAdapter.setData(myCommentResponse.data.comments);
                } else {
                    showToast(myCommentResponse.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request closes the dialog and leaves the list as it was.
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }
}
