/*
 * RecyclerView adapter for a grid of picked images that ends in an add tile. While fewer than
 * selectMax images are held, getItemCount reserves one extra slot at index list.size(), and that
 * slot is bound as the add button that calls onAddPicClickListener. Picture cells load with Glide
 * and show a delete icon. The icon removes the entry from the list and reports its former index to
 * the delete listener. Clicks on a picture cell go to an optional item listener. The list starts
 * empty, setList replaces it, and after that the adapter edits it in place.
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

public class LianxiGridImageAdapter extends RecyclerView.Adapter<LianxiGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Limit on held images before the add tile disappears. At 1000 images getItemCount returns
     * exactly list.size().
     */
    private int selectMax = 1000;
    private Context context;

    private onAddPicClickListener mOnAddPicClickListener;
    private onDeletePicClickListener mOnDeletePicClickListener;

    /**
     * The add listener is called without a null check when the add tile is clicked, so it must not
     * be null.
     */
    public LianxiGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * The delete handler calls this listener without a null check, so it must be set before any
     * image can be deleted.
     */
    public void setDeleteListener(onDeletePicClickListener mOnDeletePicClickListener){
        this.mOnDeletePicClickListener=mOnDeletePicClickListener;
    }

    /**
     * Keeps the caller's list by reference, so deletions made here show up in it.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 cells, the last being the add tile. 1000 images give 1000 cells
        // and no tile.
        if (list.size() < selectMax) {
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

    /**
     * The slot right after the last image is the add tile. It exists only when getItemCount has
     * added it.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile reuses the image cell with the add icon. INVISIBLE below keeps the
            // delete icon's space, so every cell keeps the same layout.
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_add);
            viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);

        } else {
            // Set back to VISIBLE because a recycled holder may come from the add tile, which hid
            // the icon.
            viewHolder.iv_delete.setVisibility(View.VISIBLE);



            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because earlier deletions shift indexes. NO_POSITION
                    // means the cell is already leaving.
                    int position=viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Refreshes from the removed index to the end of the images so later cells
                        // rebind with their new positions. Example: deleting index 0 of 3 images
                        // refreshes indexes 0 and 1, while notifyItemRemoved moves the add tile
                        // from 3 to 2.
                        notifyItemRangeChanged(position, list.size());
                        // The listener gets the index the image had before removal, after the list
                        // has already changed.
                        mOnDeletePicClickListener.onDeletePicClick(position);
                    }
                }
            });


            LocalMedia media = list.get(position);
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }

            Glide.with(context)
                    .load(path)
                    .into(viewHolder.iv_feedback_image);


            // The handler is attached only if the listener was registered before this cell was
            // bound.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

    public interface onDeletePicClickListener{
        void onDeletePicClick(int position);
    }
}
