/*
 * Lists the user's comments in a RecyclerView, each with a masked author name, a time, an avatar
 * and content that collapses past 52 characters. setData replaces the list and redraws it.
 * onBindViewHolder masks the nickname, loads the avatar through Glide into the holder's rounded
 * image, and sets up the arrow whose click flips the item's isExpend flag. Only the arrow is
 * clickable, and it is hidden for short content.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.mode.MyCommentResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {
    /**
     * Null until setData is called, and getItemCount then reports 0 rows.
     */
    private List<MyCommentResponse.DataBean.CommentsBean> datas;
    private Context context;

    public MyCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycomment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the arrow listener can read and flip its isExpend flag.
        final MyCommentResponse.DataBean.CommentsBean comment = datas.get(position);
        holder.tv_content.setText(comment.content);
        holder.tv_time.setText(comment.add_time);
        // The nickname is masked to three asterisks plus its last character: "abc" shows "***c",
        // and a one-letter name "x" shows "***x".
        String nickname = comment.nickname;

        if (!TextUtils.isEmpty(nickname)) {
            int length = nickname.length();
            // The empty case is excluded above, so length is at least 1 and length - 1 is a valid
            // start index.
            String substring = nickname.substring(length - 1, length);
            holder.tv_name.setText("***" + substring);
        } else {
            // A null or empty nickname falls back to the asterisks alone.
            holder.tv_name.setText("***");
        }


        // The default header image shows while the avatar loads and again if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header);
        // Glide ties the request to the adapter's context lifecycle, and loading into the holder's
        // view replaces any request left from a previous bind of the recycled row.
        Glide.with(context).load(comment.avatar)
                .apply(options)
                .into(holder.iv_photo);
        // Uses the same 52-character rule as the message list: 60 characters start at two lines
        // with the ic_zhankai icon.
        if (holder.tv_content.getText().length() > 52) {
            holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
            holder.tv_content.setMaxLines(2);
            holder.iv_isexpend.setVisibility(View.VISIBLE);
            holder.iv_isexpend.setImageResource(R.mipmap.ic_zhankai);
            comment.isExpend = false;
        } else {
            // Restores full height for a recycled holder that last showed a collapsed comment.
            holder.tv_content.setMaxLines(Integer.MAX_VALUE);
            holder.iv_isexpend.setVisibility(View.GONE);
            comment.isExpend = true;
        }
        // No length guard is needed here, because the arrow is GONE for short content and so
        // cannot be tapped.
        holder.iv_isexpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isExpend is true the comment is open, so a tap folds it back to two lines
                // with ic_zhankai.
                if (comment.isExpend) {
                    holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    holder.tv_content.setMaxLines(2);
                    holder.iv_isexpend.setVisibility(View.VISIBLE);
                    holder.iv_isexpend.setImageResource(R.mipmap.ic_zhankai);
                    comment.isExpend = false;
                } else {
                    holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    // Expanded text is capped at 100 lines, with ic_shouqi shown as the collapse
                    // icon.
                    holder.tv_content.setMaxLines(100);
                    holder.iv_isexpend.setVisibility(View.VISIBLE);
                    holder.iv_isexpend.setImageResource(R.mipmap.ic_shouqi);
                    comment.isExpend = true;
                }
            }
        });
    }

    public void setData(List<MyCommentResponse.DataBean.CommentsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views, looked up once from item_mycomment so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_name;
        public ImageView iv_isexpend;
        private RoundedImageView iv_photo;

        public ViewHolder(View view) {
            super(view);
            iv_isexpend = view.findViewById(R.id.iv_isexpend);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }


}
