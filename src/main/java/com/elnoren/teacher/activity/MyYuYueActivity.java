/*
 * Shows a month calendar and the course list for one chosen day, both filled from signed OkGo POST
 * requests keyed by teacherId. getYuYueInfo fetches the month's marked dates into the date field
 * and redraws the six week rows through updateCalendarPage. getShangkeData fetches the courses for
 * currentTime into MyYuYueAdapter and switches the LoadDataLayout between success and empty. Day
 * clicks, the year-month picker and successful requests change currentMonth, currentTime or
 * daySelected and then re-run one or both fetches. Adapter callbacks open a live or playback room
 * through LiveSDKWithUI and PBRoomUI, cancel by appointment id, or post a reduce request; every
 * reply dismisses the shared loadingDialog.
 */
package com.elnoren.teacher.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.elnoren.teacher.R;
import com.elnoren.teacher.adapter.MyYuYueAdapter;
import com.elnoren.teacher.calendar.CalendarDay;
import com.elnoren.teacher.calendar.CalendarMonth;
import com.elnoren.teacher.calendar.MyConfig;
import com.elnoren.teacher.calendar.ViewCalendarDayWithActivity;
import com.elnoren.teacher.calendar.ViewCalendarWeekWithActivity;
import com.elnoren.teacher.dialog.CancleKeSuccessDialog;
import com.elnoren.teacher.dialog.CancleYueKeDialog;
import com.elnoren.teacher.mode.MyYuYueListResponse;
import com.elnoren.teacher.mode.XiaoKeResponse;
import com.elnoren.teacher.mode.YuYueKeiShiResponse;
import com.elnoren.teacher.utils.DateTimeUtils;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.utils.Util;
import com.elnoren.teacher.widget.MyListView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bunny.android.library.LoadDataLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class MyYuYueActivity extends BaseActivity implements MyYuYueAdapter.ShangKeListener,CancleYueKeDialog.OnXiaoKeListener {
    /**
     * Month grid being shown; replaced in initData and by the picker, never by day clicks, and
     * read by updateCalendarPage for its week list and month number.
     */
    CalendarMonth calendarMonth;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fragment_calendar_base_day_index_1)
    TextView fragmentCalendarBaseDayIndex1;
    @BindView(R.id.fragment_calendar_base_day_index_2)
    TextView fragmentCalendarBaseDayIndex2;
    @BindView(R.id.fragment_calendar_base_day_index_3)
    TextView fragmentCalendarBaseDayIndex3;
    @BindView(R.id.fragment_calendar_base_day_index_4)
    TextView fragmentCalendarBaseDayIndex4;
    @BindView(R.id.fragment_calendar_base_day_index_5)
    TextView fragmentCalendarBaseDayIndex5;
    @BindView(R.id.fragment_calendar_base_day_index_6)
    TextView fragmentCalendarBaseDayIndex6;
    @BindView(R.id.fragment_calendar_base_day_index_7)
    TextView fragmentCalendarBaseDayIndex7;
    @BindView(R.id.fragment_calendar_base_week_0)
    ViewCalendarWeekWithActivity fragmentCalendarBaseWeek0;
    @BindView(R.id.fragment_calendar_base_week_1)
    ViewCalendarWeekWithActivity fragmentCalendarBaseWeek1;
    @BindView(R.id.fragment_calendar_base_week_2)
    ViewCalendarWeekWithActivity fragmentCalendarBaseWeek2;
    @BindView(R.id.fragment_calendar_base_week_3)
    ViewCalendarWeekWithActivity fragmentCalendarBaseWeek3;
    @BindView(R.id.fragment_calendar_base_week_4)
    ViewCalendarWeekWithActivity fragmentCalendarBaseWeek4;
    @BindView(R.id.fragment_calendar_base_week_5)
    ViewCalendarWeekWithActivity fragmentCalendarBaseWeek5;
    @BindView(R.id.fragment_calendar_base)
    LinearLayout fragmentCalendarBase;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.ll_choose_month)
    LinearLayout llChooseMonth;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv_yuyue)
    MyListView lvYuyue;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout ldl;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Created in setListener and handed to every week row on each updateCalendarPage, so it is
     * null for any redraw that runs before setListener.
     */
    private ViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener;
    /**
     * One instance for the whole activity, updated with copy rather than reassigned; every
     * updateCalendarPage passes this same object to the week rows.
     */
    CalendarDay daySelected = new CalendarDay(null);
    private MyYuYueAdapter myYuYueAdapter;
    /**
     * Marked dates from the last successful month request; null until one succeeds, and passed as
     * is to every week row.
     */
    private List<String> date;
    /**
     * Value of the date parameter for getShangkeData: set from DateTimeUtils in initData, to the
     * clicked day as year-month-day without zero padding, or to day 1 of a picked month.
     */
    private String currentTime;
    /**
     * Year and month joined by a dash with no zero padding, so March gives a month part of 3, not
     * 03; sent as the month parameter and shown in tvName.
     */
    private String currentMonth;
    /**
     * Current month, 1-based from the MM pattern, and current year, captured each time chooseMonth
     * opens; the picker callback measures the picked value against them.
     */
    private int mouth_int = 0;
    private int year_int = 0;
    /**
     * Last dialog opened by onXiaoKe; xiaoKs dismisses it on success, so onXiaoKe must have run
     * before that reply arrives.
     */
    private CancleYueKeDialog cancleYueKeDialog;

    @Override
    protected int setContent() {
        return R.layout.activity_myyuyue;
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的预约");
        // Builds the grid for the month that contains today.
        calendarMonth = MyConfig.getMonthIncludeThisDay(new LocalDate());
        currentTime = DateTimeUtils.getCurrentTime();
        currentMonth = calendarMonth.firstDayOfCurrentMonth.getYear() + "-" + calendarMonth.firstDayOfCurrentMonth.getMonthOfYear();
        // Starts with today selected, copied into the instance created at field initialisation.
        daySelected.copy(new CalendarDay(new LocalDate()));
        myYuYueAdapter = new MyYuYueAdapter(this);
        lvYuyue.setAdapter(myYuYueAdapter);
        // The adapter reports its row actions back through the ShangKeListener methods below.
        myYuYueAdapter.setListener(this);
        // Both requests share one loading dialog, and the first reply, success or failure,
        // dismisses it while the other may still be pending.
        loadingDialog.show();
        getYuYueInfo();
        getShangkeData();
    }
    @Override
    protected void setListener() {
        dayOnClickListener = new ViewCalendarDayWithActivity.DayOnClickListener() {
            @Override
            public void dayOnClicked(CalendarDay day) {
                // Copied, not reassigned, so the object the week rows were given keeps its
                // identity.
                daySelected.copy(day);
                // 更新下方月份天的View
                updateCalendarPage();
                // Uses the clicked day's own year and month, so a day from a neighbouring month
                // shown in the first or last row queries that month while calendarMonth and
                // currentMonth stay unchanged.
                currentTime = day.day.getYear() + "-" + day.day.getMonthOfYear()+"-"+day.day.getDayOfMonth();
                loadingDialog.show();
                getShangkeData();
            }
        };
        llChooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMonth();
            }
        });

    }
    /**
     * Opens a year-month picker; the chosen value rebuilds the grid and reloads both the marked
     * dates and the day list.
     */
    public void chooseMonth(){
        // Reads today's year, month and day as ints; each pattern ends in a space, which
        // Double.parseDouble trims before parsing.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy ");
        year_int = (int)Double.parseDouble(simpleDateFormat.format(date));
        simpleDateFormat = new SimpleDateFormat("MM ");
        mouth_int = (int)Double.parseDouble(simpleDateFormat.format(date));
        simpleDateFormat = new SimpleDateFormat("dd ");
        int day_int = (int)Double.parseDouble(simpleDateFormat.format(date));

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Range starts on January 1, ten years back; Calendar months are 0-based.
        startDate.set(year_int - 10, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // mouth_int is 1-based and gets 10 added, so the index passes 11 for any current month
        // above 1; the lenient default Calendar rolls it over, e.g. current month 5 gives index
        // 15, which lands in April of year_int + 11.
        endDate.set(year_int + 10, mouth_int + 10, day_int);
        // Only the year and month wheels are shown, opening on today; the pick arrives in
        // onTimeSelect.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The first two dash-separated parts of Util.formatDate's text are taken as year
                // and month.
                String pickedDate = Util.formatDate(date);
                String year = pickedDate.split("-")[0];
                String month = pickedDate.split("-")[1];
                LocalDate localDate = new LocalDate();
                // Moves today by the month and year distance to the pick, e.g. mouth_int 5 and a
                // picked month 8 in the same year add 3 months; plusMonths clamps the day, so the
                // result stays inside the target month.
                LocalDate plusMonths = localDate.plusMonths(Integer.valueOf(month) - mouth_int);
                LocalDate plusYears = plusMonths.plusYears(Integer.valueOf(year) - year_int);
                calendarMonth = MyConfig.getMonthIncludeThisDay(plusYears);
                currentMonth = calendarMonth.firstDayOfCurrentMonth.getYear() + "-" + calendarMonth.firstDayOfCurrentMonth.getMonthOfYear();
                // The day list moves to day 1 of the picked month, while daySelected keeps its
                // earlier value.
                currentTime = calendarMonth.firstDayOfCurrentMonth.getYear() + "-" + calendarMonth.firstDayOfCurrentMonth.getMonthOfYear()+"-1";
                getYuYueInfo();
                getShangkeData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show();

    }

    /**
     * Fetches the marked dates for currentMonth and redraws the grid; callers set currentMonth
     * first.
     */
    public void getYuYueInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("teacher_id",teacherId);
        params.put("month",currentMonth);
        // sign is put last, so the map given to SignUtil.sign holds only teacher_id and month.
        params.put("sign", SignUtil.sign(params,this));
        OkGo.<String>post(Url.GETLIVEDATA_BYMONTH)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        loadingDialog.dismiss();
                        Gson gson = new Gson();
                        YuYueKeiShiResponse yuYueResponse = gson.fromJson(body, YuYueKeiShiResponse.class);
                        int status = yuYueResponse.status;
                        // Any status other than 1 leaves date and the grid untouched.
                        if (status == 1){
                            YuYueKeiShiResponse.DataBean data = yuYueResponse.data;
                            date = data.date;
                            updateCalendarPage();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the courses for currentTime into the adapter; callers set currentTime first.
     */
    public void getShangkeData() {

        Map<String, String> params = new HashMap<>();
        params.put("teacher_id",teacherId);
        params.put("date",currentTime);
        // Added after teacher_id and date so the signed map holds just those two fields.
        params.put("sign", SignUtil.sign(params,this));
        OkGo.<String>post(Url.GETLIVEDATA_BYDATE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        loadingDialog.dismiss();
                        Gson gson = new Gson();
                        MyYuYueListResponse yuYueResponse = gson.fromJson(body, MyYuYueListResponse.class);
                        int status = yuYueResponse.status;
                        // Any status other than 1 keeps the previous list and layout state.
                        if (status == 1){
                            MyYuYueListResponse.DataBean data = yuYueResponse.data;
                            List<MyYuYueListResponse.DataBean.CourseBean> course = data.course;
                            myYuYueAdapter.setData(course);
                            // The adapter gets the list either way; an empty one swaps the layout
                            // to its empty view.
                            if (course.size()>0){
                                ldl.showSuccess();
                            }else {
                                ldl.showEmpty();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 更新月份上的几星期
     */
    public void updateCalendarPage() {
        tvName.setText(currentMonth);
        // Rows 0 to 3 always read their week, so calendarMonth must hold at least four weeks.
        fragmentCalendarBaseWeek0.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(0), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                daySelected, dayOnClickListener);
        fragmentCalendarBaseWeek1.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(1), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                daySelected, dayOnClickListener);
        fragmentCalendarBaseWeek2.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(2), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                daySelected, dayOnClickListener);
        fragmentCalendarBaseWeek3.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(3), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                daySelected, dayOnClickListener);

        // Rows 4 and 5 get null when the month has fewer weeks, e.g. five weeks fill row 4 and
        // null row 5, four weeks null both.
        if (calendarMonth.calendarWeeks.size() > 4)
            fragmentCalendarBaseWeek4.setViewCalendarWeek(date, calendarMonth.calendarWeeks.get(4), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                    daySelected, dayOnClickListener);
        else {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(date, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                    daySelected, dayOnClickListener);
            fragmentCalendarBaseWeek5.setViewCalendarWeek(date, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                    daySelected, dayOnClickListener);
        }
        if (calendarMonth.calendarWeeks.size() > 5)
            fragmentCalendarBaseWeek5.setViewCalendarWeek(date, calendarMonth.calendarWeeks.get(5), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                    daySelected, dayOnClickListener);
        else
            fragmentCalendarBaseWeek5.setViewCalendarWeek(date, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(),
                    daySelected, dayOnClickListener);
    }


    //直播室
    @Override
    public void onLive(MyYuYueListResponse.DataBean.CourseBean.LiveDataBean liveDataBean) {
        // A null bean is replaced by an empty one so the field reads below do not throw.
        if (liveDataBean==null){
            liveDataBean = new MyYuYueListResponse.DataBean.CourseBean.LiveDataBean();
        }
        String roomID = liveDataBean.roomID;
        if(TextUtils.isEmpty(roomID)){
            roomID = "3455666";
        }
        // Long.parseLong throws NumberFormatException on a roomID that is not a whole number; the
        // user joins with LPUserType.Teacher and userNumber turned to text, and SDK errors come
        // back as a toast.
        LiveSDKWithUI.enterRoom(this, Long.parseLong(roomID), liveDataBean.apiSign, new LiveSDKWithUI.LiveRoomUserModel(liveDataBean.userName, liveDataBean.userAvatar, String.valueOf(liveDataBean.userNumber), LPConstants.LPUserType.Teacher), new LiveSDKWithUI.LiveSDKEnterRoomListener() {
            @Override
            public void onError(String message) {
                showToast(message);
            }
        });
    }

    //点播回放
    @Override
    public void onhf(MyYuYueListResponse.DataBean.CourseBean.HfDataBean hf_data) {
        // A null hf_data does nothing, not even a toast.
        if (hf_data!=null){
            int hf_status = hf_data.hf_status;
            String hf_room_id = hf_data.hf_room_id;
            // Playback opens only when hf_status equals 100 and a room id is present; any other
            // case shows the 暂无回放 toast.
            if (hf_status==100&&!TextUtils.isEmpty(hf_room_id)) {
                // Room-entry failures reported by PBRoomUI are shown as a toast.
                PBRoomUI.enterPBRoom(this,hf_room_id, hf_data.hf_token,
                        "-1", new PBRoomUI.OnEnterPBRoomFailedListener() {
                    @Override
                    public void onEnterPBRoomFailed(String s) {
                        showToast(s);
                    }
                });
            }else {
                showToast("暂无回放");
            }
        }
    }

    @Override
    public void onCancleYuYue(String appoinmentId) {
        // Shown here and dismissed by either reply in cancleYuYue.
        loadingDialog.show();
        cancleYuYue(appoinmentId);
    }

    @Override
    public void onXiaoKe(String courseId) {
        // A new dialog is built per call for courseId and kept in the field for xiaoKs; this
        // activity becomes its listener after show.
        cancleYueKeDialog = new CancleYueKeDialog(this,courseId);
        cancleYueKeDialog.show();
        cancleYueKeDialog.setListener(this);
    }

    @Override
    public void onXiaoKeSucess(String yongKS, String ShengYXKS) {
        // Shows the two values passed by the caller in the success dialog.
        new CancleKeSuccessDialog(this,yongKS,ShengYXKS).show();
    }

    /**
     * Posts the appointment id to CANCEL_APPOINTMENT and, on status 1, reloads both the month
     * marks and the day list.
     */
    public void cancleYuYue(String appoinmentId){
        Map<String,String> params = new HashMap<>();
        params.put("teacher_id",teacherId);
        params.put("appointment_id",appoinmentId);
        params.put("sign", SignUtil.sign(params,this));
        OkGo.<String>post(Url.CANCEL_APPOINTMENT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            // getString throws if msg is missing, which skips both the reload and
                            // the toast; the JSONException is only printed.
                            String msg = jsonObject.getString("msg");
                            if (status==1){
                                getYuYueInfo();
                               getShangkeData();
                            }
                            // msg is toasted whether or not status is 1.
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        // Network failures get a fixed retry toast instead of a server message.
                        showToast("请求失败，请重试");
                    }
                });
    }

    @Override
    public void onJianKe(String keshiUse,String roomId) {
        // Dismissed by either reply in xiaoKs.
        loadingDialog.show();
       xiaoKs(keshiUse,roomId);
    }

    /**
     * Posts room_id and keshi_use to teacher_reduce_ks and, on status 1, closes the dialog,
     * reloads the day list and shows the returned counts.
     */
    public void xiaoKs(String keshiUse, String roomId){
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id",teacherId);
        params.put("room_id",roomId);
        params.put("keshi_use",keshiUse);
        // Signed after all three request fields are in the map.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.teacher_reduce_ks)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            // A missing msg throws here, before status is checked, so even a
                            // status-1 reply then skips the success path.
                            String msg = jsonObject.getString("msg");
                            if (status==1){
                                // Relies on the dialog kept by onXiaoKe being set.
                                cancleYueKeDialog.dismiss();
                                getShangkeData();
                                // The same body is parsed again with Gson to reach data.keshi_use
                                // and data.keshi_left for the success dialog.
                                XiaoKeResponse xiaoKeResponse = new Gson().fromJson(body, XiaoKeResponse.class);
                                new CancleKeSuccessDialog(MyYuYueActivity.this,xiaoKeResponse.data.keshi_use,xiaoKeResponse.data.keshi_left).show();
                            }else {
                                // Other statuses keep the dialog open and toast the server msg.
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures only dismiss the loading dialog, leaving
                        // cancleYueKeDialog open for a retry.
                        loadingDialog.dismiss();
                    }
                });
    }
}
