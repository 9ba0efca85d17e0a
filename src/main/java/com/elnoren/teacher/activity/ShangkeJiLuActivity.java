/*
 * Lists records returned by Url.LIVE_LOG for the current teacher in a paged, pull-to-refresh list.
 * initData wires the adapter and asks for the first page. Refresh and load-more change the shared
 * page counter and call the same request method. Its callback appends each returned page to the
 * shared datas list and hands the whole list to the adapter. A status other than 1, or a network
 * error, steps page back and re-sends the unchanged list; the load layout's empty or content state
 * follows the list size.
 */
package com.elnoren.teacher.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.adapter.ShangKeJiLuAdapter;
import com.elnoren.teacher.mode.ShangKeJiLuListResponse;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.bunny.android.library.LoadDataLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShangkeJiLuActivity extends BaseActivity {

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
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * 1-based and sent as the "page" parameter. Refresh resets it to 1, load-more increments it,
     * and a failed request takes it back, so the next load-more asks for that page again.
     */
    private int page = 1;

    /**
     * Accumulates every page loaded since the last refresh; the adapter always receives this whole
     * list, not just the newest page.
     */
    List<ShangKeJiLuListResponse.DataBean.CourseBean> datas = new ArrayList<>();
    private ShangKeJiLuAdapter shangKeJiLuAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_shangkejilu;
    }

    @Override
    protected void initData() {
        tvTitle.setText("上课记录");
        shangKeJiLuAdapter = new ShangKeJiLuAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(shangKeJiLuAdapter);
        ldl.setBindView(rv);

        // The dialog is shown only for the first load. Each response dismisses it, failed ones
        // and those to refresh and load-more included.
        loadingDialog.show();
        getShangkeJilu();
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears datas before the request, so its response replaces the list
                // instead of adding to old rows.
                page = 1;
                datas.clear();
                getShangkeJilu();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the new value goes into the page parameter.
                page++;
                getShangkeJilu();
            }
        });
    }

    public void getShangkeJilu() {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", teacherId);
        params.put("page", page + "");
        // sign is computed over the map as filled so far, teacher_id and page. It has to be added
        // last, because anything put after this call cannot be part of that computation.
        params.put("sign", SignUtil.sign(params,this));

        OkGo.post(Url.LIVE_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // Both finish calls run on every response because one callback serves
                        // refresh and load-more, so whichever is in progress gets ended.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        ShangKeJiLuListResponse shangKeJiLuListResponse = new Gson().fromJson(s, ShangKeJiLuListResponse.class);
                        if (shangKeJiLuListResponse.status == 1) {
                            List<ShangKeJiLuListResponse.DataBean.CourseBean> course = shangKeJiLuListResponse.data.course;
                            datas.addAll(course);
                            shangKeJiLuAdapter.setData(datas);
                            // Example: a refresh whose course list comes back empty leaves datas
                            // empty and shows the empty state. A load-more that returns nothing
                            // keeps earlier rows and shows success.
                            if(datas.size()<=0){
                                ldl.showEmpty();
                            }else {
                                ldl.showSuccess();
                            }

                        } else {
                            page--;
                            shangKeJiLuAdapter.setData(datas);
                            // The server's msg is shown as a toast, and the list stays as it was.
                            showToast(shangKeJiLuListResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures end here: no toast is shown, the spinners stop and
                        // the list is re-sent unchanged.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        page--;
                        shangKeJiLuAdapter.setData(datas);
                    }
                });
    }

}
