package com.elnoren.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Row of the teacher's video addresses, one frame per cell.
 */
public class TeacherVideoAdapter extends RecyclerView.Adapter<TeacherVideoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> list;
    private Context context;

    public TeacherVideoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_video_grid_image, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = view.findViewById(R.id.iv_feedback_image);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.iv_delete.setVisibility(View.GONE);
        Glide.with(context)
                .load(list.get(position))
                .into(viewHolder.iv_feedback_image);
    }
}
