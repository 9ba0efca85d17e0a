/*
 * Detail screen for one past lesson. initData reads the CourseBean passed as a Serializable extra
 * and fills the name, the date and time, and the attendance text from it. It then sets up an empty
 * ShangKeJiLuDetailAdapter and calls getComments. getComments posts the signed teacher_id and
 * lesson id to LIVE_LOG_DETAIL and shows the returned comments, or tv_empty when there are none.
 */
package com.elnoren.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.adapter.ShangKeJiLuDetailAdapter;
import com.elnoren.teacher.mode.ShangKeDetailResponse;
import com.elnoren.teacher.mode.ShangKeJiLuListResponse;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上课记录详情: the lesson from the "courseBean" extra and its comments.
 */
public class ShangkeJiLuDetailActivity extends BaseActivity {

    private ShangKeJiLuListResponse.DataBean.CourseBean courseBean;
    private ShangKeJiLuDetailAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected int setContent() {
        return R.layout.activity_shangkejilu_detail;
    }

    @Override
    protected void initData() {
        // The starting Intent must carry a courseBean extra, since the lines below and getComments
        // all read its fields.
        courseBean = (ShangKeJiLuListResponse.DataBean.CourseBean) getIntent().getSerializableExtra("courseBean");
        ((TextView) findViewById(R.id.tv_title)).setText("上课详情");
        ((TextView) findViewById(R.id.tv_name)).setText(courseBean.course_name);
        ((TextView) findViewById(R.id.tv_time)).setText(courseBean.date + " " + courseBean.time);
        ((TextView) findViewById(R.id.tv_count)).setText("应到：" + courseBean.total_student + "    实到：" + courseBean.watch_count);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShangKeJiLuDetailAdapter(this);
        rv.setAdapter(adapter);

        loadingDialog.show();
        getComments();
    }

    @Override
    protected void setListener() {
    }

    public void getComments() {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", teacherId);
        // The numeric id becomes text by concatenation so it fits the String map and is covered by
        // the sign computed next.
        params.put("id", courseBean.id + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.LIVE_LOG_DETAIL)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        ShangKeDetailResponse detailResponse = new Gson().fromJson(s, ShangKeDetailResponse.class);
                        if (detailResponse.status == 1) {
                            List<ShangKeDetailResponse.DataBean.CommentsBean> comments = detailResponse.data.comments;
                            adapter.setData(comments);
                            // tv_empty shows for both a null and an empty list and hides
                            // otherwise, so a later successful call also clears it.
                            tvEmpty.setVisibility(comments == null || comments.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // Any status other than 1 only toasts msg, leaving the list and
                            // tv_empty as they were.
                            showToast(detailResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }
}
