/*
 * Lists class records in a RecyclerView, each with course name, date, time, expected and actual
 * attendance counts and a status message from the course data. Tapping a row starts
 * ShangkeJiLuDetailActivity with the whole course object passed as the "courseBean" extra. setData
 * swaps the list and redraws every row.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.ShangkeJiLuDetailActivity;
import com.elnoren.teacher.mode.ShangKeJiLuListResponse;

import java.util.List;

public class ShangKeJiLuAdapter extends RecyclerView.Adapter<ShangKeJiLuAdapter.ViewHolder> {

    /**
     * Null until setData is called, and getItemCount then reports no rows.
     */
    private List<ShangKeJiLuListResponse.DataBean.CourseBean> course;
    private Context context;

    public ShangKeJiLuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return course == null ? 0 : course.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shangkejilu, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the row's click listener can pass this course on.
        final ShangKeJiLuListResponse.DataBean.CourseBean courseBean = course.get(position);
        holder.tv_name.setText(courseBean.course_name);
        holder.tv_time.setText(courseBean.time);
        holder.tv_year_month.setText(courseBean.date);
        // Each count is joined to its label by string concatenation: a total_student of 30 shows
        // "应到：30".
        holder.tv_yingdao_count.setText("应到：" + courseBean.total_student);
        holder.tv_shidao_count.setText("实到：" + courseBean.watch_count);
        // msgX is shown as given; this adapter derives no status of its own.
        holder.tv_isend.setText(courseBean.msgX);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // putExtra with this object compiles only if CourseBean is Serializable or
                // Parcelable. A context that is not an Activity would need FLAG_ACTIVITY_NEW_TASK
                // to start it.
                Intent intent = new Intent(context, ShangkeJiLuDetailActivity.class);
                intent.putExtra("courseBean", courseBean);
                context.startActivity(intent);
            }
        });
    }

    public void setData(List<ShangKeJiLuListResponse.DataBean.CourseBean> course) {
        this.course = course;
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views, looked up once from item_shangkejilu so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        private TextView tv_shidao_count;
        private TextView tv_yingdao_count;
        public TextView tv_time;
        private TextView tv_year_month;
        private TextView tv_isend;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_shidao_count = view.findViewById(R.id.tv_shidao_count);
            tv_yingdao_count = view.findViewById(R.id.tv_yingdao_count);
            tv_time = view.findViewById(R.id.tv_time);
            tv_year_month = view.findViewById(R.id.tv_year_month);
            tv_isend = view.findViewById(R.id.tv_isend);
        }
    }
}
