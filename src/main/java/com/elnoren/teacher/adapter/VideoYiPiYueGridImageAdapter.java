/*
 * Shows a grid of LocalMedia videos that the user cannot change: one cell per entry, with no add
 * cell. The delete icon is hidden on every bind. Each cell loads the entry's getPath with Glide,
 * and a click goes to the OnItemClickListener with the cell's current position.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grid of the teacher's graded videos, with no add slot and no delete. Each cell shows a
 * frame of the video at the entry's path.
 */
public class VideoYiPiYueGridImageAdapter extends RecyclerView.Adapter<VideoYiPiYueGridImageAdapter.ViewHolder> {
    private OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the grid has no cells until setList.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private Context context;

    private onAddPicClickListener mOnAddPicClickListener;

    public VideoYiPiYueGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Keeps the list passed in. A null list is allowed and gives zero rows.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the editing grid's layout, which is why the delete icon has to be hidden.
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
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Hidden on each bind, because the shared layout has a delete icon this grid does not
        // offer.
        viewHolder.iv_delete.setVisibility(View.GONE);

        LocalMedia media = list.get(position);
        // Uses getPath, not the compressed or real path that VideoShowGridImageAdapter loads.
        Glide.with(context)
                .load(media.getPath())
                .into(viewHolder.iv_feedback_image);

        // Set only when a listener exists at bind time.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured, so it reflects the row's current
                    // place.
                    int position = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
