/*
 * RecyclerView adapter that shows picked local images in a grid, one cell per LocalMedia. Each
 * image is loaded with Glide from its compressed path, or from its real path when there is none.
 * The list given to the constructor is used and changed in place, so the caller shares it. A
 * cell's delete handler removes the entry and notifies the RecyclerView. A click listener and a
 * type tag, set together, receive the clicked adapter position.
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

public class CourseJieXiGridImageAdapter extends RecyclerView.Adapter<CourseJieXiGridImageAdapter.ViewHolder> {
    /**
     * Both view types inflate the same cell layout in onCreateViewHolder.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private OnItemClickListener1 mItemClickListener1;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 4;
    private Context context;

    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * Tag supplied with the click listener and handed back unchanged in every onItemClick1 call.
     */
    private int type;

    public CourseJieXiGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener,List<LocalMedia> list) {
        this.context = context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Replaces the list and redraws every cell. A null list shows nothing, because getItemCount
     * then returns 0.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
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
        View view = mInflater.inflate(R.layout.item_course_choose_photo, parent, false);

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

    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        {
            // The delete icon is hidden on every cell.
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because earlier removals shift the indexes. NO_POSITION means the cell is
                    // already being removed.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the cells after the removed one so their images and handlers
                        // match the shifted indexes. Example: removing index 1 of 4 leaves 3 items
                        // and refreshes positions 1 and 2.
                        notifyItemRangeChanged(position, list.size());
                    }
                }
            });


            LocalMedia media = list.get(position);
            // The compressed file is preferred. The real path is the fallback when no compressed
            // path is set.
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }

            Glide.with(context)
                    .load(path)
                    .into(viewHolder.iv_feedback_image);




            // The handler is attached only if the listener was set before this cell was bound.
            // setOnItemClickListener1 does not trigger a rebind.
            if (mItemClickListener1 != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = viewHolder.getAdapterPosition();
                        // position can be RecyclerView.NO_POSITION (-1) while the cell is being
                        // removed.
                        mItemClickListener1.onItemClick1(position, v, type);
                    }
                });
            }
        }
    }


    /**
     * The listener and its type are stored together, so each call replaces both.
     */
    public void setOnItemClickListener1(OnItemClickListener1 listener, int type) {
        this.mItemClickListener1 = listener;
        this.type = type;
    }

    public interface OnItemClickListener1 {
        void onItemClick1(int position, View v, int type);
    }


    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
