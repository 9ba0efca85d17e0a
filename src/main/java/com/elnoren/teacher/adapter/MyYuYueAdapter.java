/*
 * Backs an AdapterView list of booked courses. Each row shows a name, date, time and an optional
 * join code, plus a status button and a swipe-revealed action. getView maps the course's statusX
 * (0 to 3) to the button's text, colour and enabled state and to whether the row can be swiped. It
 * then attaches click handlers that route to the ShangKeListener given through setListener. Those
 * handlers capture statusX and the course at bind time, and they dispatch nothing while no
 * listener is set.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.mode.MyYuYueListResponse;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class MyYuYueAdapter extends BaseAdapter {

    /**
     * Null until setData is called, and getCount then returns 0.
     */
    private List<MyYuYueListResponse.DataBean.CourseBean> course;
    private Context context;
    private MyYuYueAdapter.ShangKeListener listener;

    public MyYuYueAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return course == null ? 0 : course.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // statusX, type and keshi_use are copied into finals so the anonymous listeners below can
        // use them.
        MyYuYueListResponse.DataBean.CourseBean courseBean = course.get(position);
        final int statusX = courseBean.statusX;
        final String type = courseBean.type;
        final String keshi_use = courseBean.keshi_use;
        View view = convertView;
        // A recycled convertView is reused as it is, and its child views are looked up again on
        // every call instead of being cached.
        if (view == null) {
            view = View.inflate(context, R.layout.item_yuyue_list, null);
        }
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_year_month = view.findViewById(R.id.tv_year_month);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_teacher_code = view.findViewById(R.id.tv_teacher_code);
        TextView tv_shangke = view.findViewById(R.id.tv_shangke);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        SwipeLayout swipe = view.findViewById(R.id.swipe);
        tv_name.setText(courseBean.course_name);
        tv_year_month.setText(courseBean.date);
        tv_time.setText(courseBean.time);
        // A null or empty join code hides the line and also clears its text, so a recycled row
        // shows nothing stale.
        if (TextUtils.isEmpty(courseBean.teacher_code)) {
            tv_teacher_code.setVisibility(View.GONE);
            tv_teacher_code.setText("");
        } else {
            tv_teacher_code.setVisibility(View.VISIBLE);
            tv_teacher_code.setText("参加码：" + courseBean.teacher_code);
        }
        // Only an ended course without replay disables the row, so each bind enables it first.
        view.setEnabled(true);
        // For statusX 0 the button is grey and disabled, the swipe action is labelled as
        // cancelling the booking, and swiping is allowed only when type equals "ydy".
        if (statusX == 0) {
            tv_shangke.setText("未开始");
            tv_shangke.setBackgroundResource(R.drawable.solid_2radius_gray);
            tv_shangke.setEnabled(false);
            tv_delete.setText("取消约课");

            if ("ydy".equals(type)) {
                swipe.setSwipeEnabled(true);
            } else {
                swipe.setSwipeEnabled(false);
            }

        } else if (statusX == 1) {
            tv_shangke.setText("即将开始");
            tv_shangke.setBackgroundResource(R.drawable.solid_2radius_red);
            tv_shangke.setEnabled(true);
            swipe.setSwipeEnabled(false);
        } else if (statusX == 2) {
            tv_shangke.setText("直播中");
            tv_shangke.setBackgroundResource(R.drawable.solid_2radius_red);
            tv_shangke.setEnabled(true);
            swipe.setSwipeEnabled(false);
        } else if (statusX == 3) {
            // statusX 3 has ended. Only hf_status 100 enables the replay button and the row. Any
            // other value greys both out, and a disabled row does not fire its click listener.
            // The swipe-out action deducts the lesson's hours.
            tv_delete.setText("消课");
            swipe.setSwipeEnabled(true);
            final MyYuYueListResponse.DataBean.CourseBean.HfDataBean hf_data = courseBean.hf_data;
            if (hf_data != null) {
                if (hf_data.hf_status == 100) {
                    tv_shangke.setText("查看回放");
                    tv_shangke.setBackgroundResource(R.drawable.solid_2radius_red);
                    tv_shangke.setEnabled(true);
                    view.setEnabled(true);
                } else {
                    tv_shangke.setText("已结束");
                    tv_shangke.setBackgroundResource(R.drawable.solid_2radius_gray);
                    tv_shangke.setEnabled(false);
                    view.setEnabled(false);
                }

            }
        }
        // The button routes by the statusX captured at bind: 1 or 2 sends live_data to onLive, 3
        // sends hf_data to onhf, and 0 does nothing.
        tv_shangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (statusX == 1 || statusX == 2) {
                        listener.onLive(courseBean.live_data);
                    } else if (statusX == 3) {
                        listener.onhf(courseBean.hf_data);
                    }
                }
            }
        });
        // Tapping anywhere on the row routes the same way as the status button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (statusX == 1 || statusX == 2) {
                        listener.onLive(courseBean.live_data);
                    } else if (statusX == 3) {
                        listener.onhf(courseBean.hf_data);
                    }
                }
            }
        });
        // The swipe action depends on status. For 0 it cancels the booking by id. For 3 it either
        // deducts hours through onXiaoKe with room_id or reports the used and remaining hours
        // through onXiaoKeSucess. For 1 and 2 it does nothing.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (statusX == 0) {
                        listener.onCancleYuYue("" + courseBean.id);
                    } else {
                        if (statusX == 3) {
                            // Calling equals on the literal handles a null keshi_use, which takes
                            // the else branch. Only the exact string "0" asks for a deduction.
                            if("0".equals(keshi_use)){
                                listener.onXiaoKe(courseBean.room_id+"");
                            }else {
                                listener.onXiaoKeSucess(courseBean.keshi_use, courseBean.keshi_left);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Swaps the list by reference and redraws, which makes getView run again for the visible rows.
     */
    public void setData(List<MyYuYueListResponse.DataBean.CourseBean> course) {
        this.course = course;
        notifyDataSetChanged();
    }

    /**
     * Handlers read this field when clicked, so a listener set later also applies to rows already
     * on screen.
     */
    public void setListener(MyYuYueAdapter.ShangKeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row actions, invoked from the click handlers above.
     */
    public interface ShangKeListener {
        void onCancleYuYue(String id);

        void onLive(MyYuYueListResponse.DataBean.CourseBean.LiveDataBean bean);

        void onXiaoKe(String roomid);

        void onXiaoKeSucess( String keshi_use, String keshi_left);

        void onhf(MyYuYueListResponse.DataBean.CourseBean.HfDataBean bean);
    }
}
