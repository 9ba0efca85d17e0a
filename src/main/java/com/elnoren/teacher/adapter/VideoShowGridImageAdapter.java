/*
 * Shows picked videos from a LocalMedia list, plus one add cell at the end while the count is
 * below selectMax. The position equal to the list size is the add cell: it shows ic_add, fires the
 * add callback and hides play and delete. Every other position loads the compressed path, or the
 * real path when that is empty, and shows play and delete. Deleting removes the entry from the
 * held list, notifies the rows and then calls the delete listener with the removed index.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * Grid of the teacher's videos with a trailing add slot, as LianxiGridImageAdapter is for photos.
 * Each cell shows a frame of the compressed file if there is one, otherwise of the original. The
 * delete callback fires after the row is removed.
 */
public class VideoShowGridImageAdapter extends RecyclerView.Adapter<VideoShowGridImageAdapter.ViewHolder> {
    /**
     * Values of getItemViewType: TYPE_CAMERA marks the add cell, TYPE_PICTURE a video cell.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so before setList getItemCount returns 1 and only the add cell shows.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Below 1000 videos the add cell is appended; at 1000 or more the grid shows only videos.
     */
    private int selectMax = 1000;
    private Context context;

    private onAddPicClickListener mOnAddPicClickListener;
    private onDeletePicClickListener mOnDeletePicClickListener;

    public VideoShowGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setDeleteListener(onDeletePicClickListener mOnDeletePicClickListener) {
        this.mOnDeletePicClickListener = mOnDeletePicClickListener;
    }

    /**
     * Keeps the given list itself, not a copy, so deletes made here also change the caller's list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the add slot while below selectMax.
        if (list.size() < selectMax) {
            // With 3 videos this returns 4: positions 0 to 2 are videos and 3 is the add slot.
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder switches what each cell shows.
        View view = mInflater.inflate(R.layout.item_video_grid_image, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_play;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = view.findViewById(R.id.iv_feedback_image);
            iv_play = view.findViewById(R.id.iv_play);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    private boolean isShowAddItem(int position) {
        // The add slot is the position equal to the video count.
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_add);
            viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.iv_play.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the delete icon's space is still kept in the layout.
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            // A recycled add cell would keep its picker listener unless it is cleared here.
            viewHolder.iv_feedback_image.setOnClickListener(null);
            viewHolder.iv_feedback_image.setClickable(false);
            viewHolder.iv_play.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift the rows.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The list is changed before the notify calls, so the adapter's counts
                        // agree with it.
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the rows after the removed one. Removing position 1 of 4 videos
                        // rebinds positions 1 to 3, now two videos and the add cell.
                        notifyItemRangeChanged(position, list.size());
                        if (mOnDeletePicClickListener != null) {
                            // The index passed is the one the entry had before it was removed.
                            mOnDeletePicClickListener.onDeletePicClick(position);
                        }
                    }
                }
            });

            LocalMedia media = list.get(position);
            // The compressed file is preferred; an entry without one falls back to its real path.
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }

            Glide.with(context)
                    .load(path)
                    .into(viewHolder.iv_feedback_image);

            // Attached only when a listener was set before this bind; cells bound earlier do not
            // get it.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, like the delete position, so shifts from earlier
                        // deletes are taken into account.
                        int position = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(position, v);
                    }
                });
            }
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

    public interface onDeletePicClickListener {
        void onDeletePicClick(int index);
    }
}
