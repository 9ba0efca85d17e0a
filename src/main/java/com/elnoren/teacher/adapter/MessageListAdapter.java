/*
 * Shows message rows in a RecyclerView, each with a title, a time and content that starts
 * collapsed to two lines once it passes 52 characters. setData swaps in a new list and redraws
 * every row. onBindViewHolder fills a row and wires its expand toggle. The open or closed state
 * lives in each DataBean's isExpend flag: the bind resets it from the text length and the click
 * handler flips it, so a rebind collapses long content again.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.mode.MessageListResponse;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    /**
     * Null until setData is called, and getItemCount treats null as an empty list.
     */
    private List<MessageListResponse.DataBean> datas;
    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, and the parent only resolves
        // the layout's params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below can capture it; that listener writes isExpend
        // on this same object.
        final MessageListResponse.DataBean message = datas.get(position);
        holder.tv_content.setText(message.content);
        holder.tv_time.setText(message.create_time);
        holder.tv_name.setText(message.title);

        // The length is read back from the TextView after setText, so null content counts as 0
        // characters. For example, 53 characters collapse to two lines with the down arrow, while
        // 52 are shown in full with the arrow hidden.
        if (holder.tv_content.getText().length() > 52) {
            holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
            holder.tv_content.setMaxLines(2);
            holder.iv_isexpend.setVisibility(View.VISIBLE);
            holder.iv_isexpend.setImageResource(R.mipmap.ic_arrow_bottom);
            // Each bind resets long content to collapsed, even if the user expanded it before the
            // row scrolled away.
            message.isExpend = false;
        } else {
            // Restoring the line limit is needed because a recycled holder may still carry the
            // two-line limit from a long message.
            holder.tv_content.setMaxLines(Integer.MAX_VALUE);
            holder.iv_isexpend.setVisibility(View.GONE);
            message.isExpend = true;
        }

        // The whole row strip is clickable, not just the arrow. For long content the handler
        // toggles between two lines and up to 100 lines, and swaps the arrow icon.
        holder.ll_isexpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The strip stays clickable on short rows even though the arrow is hidden, so taps
                // there must be ignored.
                if (holder.tv_content.getText().length() <= 52) {
                    return;
                }
                // When isExpend is true the text is open, so this branch folds it back to two
                // lines.
                if (message.isExpend) {
                    holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    holder.tv_content.setMaxLines(2);
                    holder.iv_isexpend.setVisibility(View.VISIBLE);
                    holder.iv_isexpend.setImageResource(R.mipmap.ic_arrow_bottom);
                    message.isExpend = false;
                } else {
                    holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    // Expanded text is capped at 100 lines, not unlimited, and the end ellipsis
                    // stays set for anything longer.
                    holder.tv_content.setMaxLines(100);
                    holder.iv_isexpend.setVisibility(View.VISIBLE);
                    holder.iv_isexpend.setImageResource(R.mipmap.ic_arrow_top);
                    message.isExpend = true;
                }
            }
        });

    }

    public void setData(List<MessageListResponse.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once at creation so that later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_name;
        public ImageView iv_isexpend;
        private LinearLayout ll_isexpend;

        public ViewHolder(View view) {
            super(view);
            iv_isexpend = view.findViewById(R.id.iv_isexpend);
            ll_isexpend = view.findViewById(R.id.ll_isexpend);
            tv_content = view.findViewById(R.id.tv_content);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }


}
