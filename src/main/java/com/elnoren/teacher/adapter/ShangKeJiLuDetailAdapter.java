/*
 * Shows the student comments for one class record. Each row has a masked nickname, the raw
 * add_time, the comment text, a string DateTimeUtils.getTimeDiffent derives from that same
 * add_time, and an avatar loaded by Glide. setData replaces the list and redraws it, and rows have
 * no click handling.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.mode.ShangKeDetailResponse;
import com.elnoren.teacher.utils.DateTimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShangKeJiLuDetailAdapter extends RecyclerView.Adapter<ShangKeJiLuDetailAdapter.ViewHolder> {

    /**
     * Null until setData is called, and getItemCount then reports 0 rows.
     */
    private List<ShangKeDetailResponse.DataBean.CommentsBean> comments;
    private Context context;

    public ShangKeJiLuDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shangkedetail, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShangKeDetailResponse.DataBean.CommentsBean dataBean = comments.get(position);
        holder.tv_time.setText(dataBean.add_time);
        holder.tv_des.setText(dataBean.content);
        // Masks the name to three asterisks plus its last character: "abc" becomes "***c", while
        // null or empty becomes "***".
        String nickname = dataBean.nickname;
        if (!TextUtils.isEmpty(nickname)) {
            int length = nickname.length();
            // The empty check above guarantees length is at least 1, so length - 1 is a valid
            // index.
            String substring = nickname.substring(length - 1, length);
            holder.tv_nickname.setText("***" + substring);
        } else {
            holder.tv_nickname.setText("***");
        }

        // The same add_time feeds both the raw time text and this derived string.
        holder.tv_point.setText(DateTimeUtils.getTimeDiffent(dataBean.add_time));
        // The default header image shows while the avatar loads and again if loading fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header);
        // into() on the holder's image replaces any earlier request for a recycled row, so a stale
        // avatar is not left behind.
        Glide.with(context).load(dataBean.avatar)
                .apply(options)
                .into(holder.headimg);
    }

    public void setData(List<ShangKeDetailResponse.DataBean.CommentsBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nickname;
        private TextView tv_time;
        private TextView tv_des;
        private TextView tv_point;
        private RoundedImageView headimg;

        public ViewHolder(View view) {
            super(view);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            // This field maps to the layout id tv_time_point, not to an id matching its own name.
            tv_point = view.findViewById(R.id.tv_time_point);
            tv_des = view.findViewById(R.id.tv_des);
            tv_time = view.findViewById(R.id.tv_time);
            headimg = view.findViewById(R.id.headimg);
        }
    }
}
