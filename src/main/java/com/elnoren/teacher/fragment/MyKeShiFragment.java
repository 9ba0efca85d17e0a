/*
 * Shows a teacher's class-hour counts. On init it sends a signed POST for one month and writes the
 * large-class and one-to-one totals into two text views. getKeShiByYear, which init does not call,
 * fills the FancyChart with one series per class type across the returned years. Both requests
 * parse the JSON with Gson and touch views only when status is 1. setMonth has to run before init,
 * because getKeShiByMonth splits the month field with no null check.
 */
package com.elnoren.teacher.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.mode.KeShiChartResponse;
import com.elnoren.teacher.mode.MonthKeShiResponse;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.widget.TableView;
import com.elnoren.teacher.widget.chat.ChartData;
import com.elnoren.teacher.widget.chat.FancyChart;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的课时
 */
public class MyKeShiFragment extends BaseFragment {
    @BindView(R.id.tv_daban_keshi)
    TextView tvDabanKeshi;
    @BindView(R.id.tv_ydy_keshi)
    TextView tvYdyKeshi;
    @BindView(R.id.table_view)
    TableView mChart;
    @BindView(R.id.chat)
    FancyChart chat;

    private String month;//月份，如 "5月"


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mykeshi;
    }

    @Override
    protected void init() {

        getKeShiByMonth();
    }

    @Override
    protected void addListeners() {


    }

    /**
     * 按月份获取课时
     */
    public void getKeShiByMonth() {

        Map<String, String> map = new HashMap<>();
        map.put("teacher_id", teacherId);
        // split("月")[0] keeps the text before the first 月, so "5月" is sent as "5". A month without
        // 月 is sent unchanged, and a null month throws here.
        map.put("month", month.split("月")[0]);
        // The signature is computed while the map holds only teacher_id and month, so the sign
        // entry itself is not part of what gets signed.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.TEACHER_KESHI_MONTH).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MonthKeShiResponse response1 = new Gson().fromJson(s, MonthKeShiResponse.class);
                // Any other status leaves both text views as they were.
                if (response1.status == 1) {

                    // Prefixing "" turns the number into a String, which selects
                    // setText(CharSequence) and avoids TextView's setText(int) overload that reads
                    // an int as a resource id.
                    tvDabanKeshi.setText("" + response1.data.big_class_time);
                    tvYdyKeshi.setText("" + response1.data.small_class_time);
                }
            }
        });

    }

    /**
     * 获取年度课时数据
     */
    public void getKeShiByYear() {

        Map<String, String> map = new HashMap<>();
        map.put("teacher_id", teacherId);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.TEACHER_KESHI_YEAR).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                KeShiChartResponse response1 = new Gson().fromJson(s, KeShiChartResponse.class);
                if (response1.status == 1) {
                    KeShiChartResponse.DataBean data = response1.data;

                    //年份
                    List<Integer> years = data.years;
                    //大班
                    List<Integer> big = data.big_class;
                    //一对一
                    List<Integer> small = data.small_class;
                    //y轴最大值
                    int maxY = data.big_y;
                    // Series for large-class hours, drawn in the given colour.
                    ChartData bigSeries = new ChartData("#FFA3D2");
                    // Points are keyed by list index, not by year, and each x label carries the
                    // year text. The big list needs at least as many entries as years, or get
                    // throws.
                    for (int i = 0; i < years.size(); i++) {
                        bigSeries.addPoint(i, big.get(i));
                        bigSeries.addXValue(i, years.get(i) + "");
                    }
                    // The loop is inclusive, so y labels run from 0 to maxY. A big_y of 5 gives
                    // six labels, "0" through "5".
                    for (int i = 0; i <= maxY; i++) {
                        bigSeries.addYValue(i, i + "");
                    }
                    chat.addData(bigSeries);
                    // Uses the same x indices and year labels as the large-class series, so both
                    // lines share one year axis.
                    ChartData smallSeries = new ChartData("#4FFFF1");
                    for (int i = 0; i < years.size(); i++) {
                        smallSeries.addPoint(i, small.get(i));
                        smallSeries.addXValue(i, years.get(i) + "");
                    }
                    for (int i = 0; i <= maxY; i++) {
                        smallSeries.addYValue(i, i + "");
                    }
                    // Both series end up on the same chart in this order, large-class first.
                    chat.addData(smallSeries);
                }
            }
        });

    }

    /**
     * 设置月份
     *
     * @param month
     */
    public void setMonth(String month) {
        this.month = month;
    }
}
