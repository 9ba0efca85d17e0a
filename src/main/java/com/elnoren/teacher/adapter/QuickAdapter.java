/*
 * Base RecyclerView adapter: subclasses supply a layout id for each view type and a convert method
 * that fills a row. The base inflates rows, holds the list, and wires item click and long-click to
 * a single OnItemClickListener. VH caches views found by id in a SparseArray so that repeated
 * lookups in convert skip findViewById, and it offers chained setText and setVisible helpers. The
 * list is held by reference, and addData refills that same list in place.
 */
package com.elnoren.teacher.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    /**
     * May be null. getItemCount handles that case, but updateData and addData then do nothing.
     */
    private List<T> mListDatas;

    public QuickAdapter(List<T> lists) {
        mListDatas = lists;
    }

    public List<T> getmListDatas() {
        return mListDatas;
    }

    public void setmListDatas(List<T> mListDatas) {
        this.mListDatas = mListDatas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutId gets the view type, which is 0 for every row unless a subclass overrides
        // getItemViewType.
        return VH.get(parent, getLayoutId(viewType));
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {

        // Leaves the row untouched when position is past the current end of the list.
        if (mListDatas.size() <= position) {
            return;
        }
        convert(holder, mListDatas.get(position), position);
        // The click reports the position captured at bind time, which can differ from the row's
        // adapter position after inserts or removals that no rebind followed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                }
                // Returning true consumes the long press, so a normal click does not fire as well.
                return true;
            }
        });
    }


    public abstract void convert(VH holder, T t, int position);

    public abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return mListDatas == null ? 0 : mListDatas.size();
    }

    public void updateData(List<T> listDatas) {
        if (null != mListDatas) {
            // Assigns the new list only when the current one is non-null, so an adapter built with
            // null stays empty here.
            mListDatas = listDatas;
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> list) {
        if (null != mListDatas) {
            // Clears and refills the held list in place, so the list first handed in is changed
            // too. It replaces the contents instead of appending: held [a, b] plus addData([c])
            // gives [c].
            mListDatas.clear();
            mListDatas.addAll(list);
            updateData(mListDatas);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews;
        private View mConvertView;

        public VH(View itemView) {
            super(itemView);

            mConvertView = itemView;
            mViews = new SparseArray<View>();

        }

        public static VH get(ViewGroup parent, int layoutId) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new VH(itemView);
        }

        /**
         * 通过viewId获取控件
         *
         * @param viewId
         * @return
         */
        public <T extends View> T getView(int viewId) {

            // The first lookup of an id calls findViewById and stores the result. A missing view
            // yields null, so it is looked up again on the next call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked, so a caller expecting the wrong view type gets a
            // ClassCastException at its own call site.
            return (T) view;
        }

        public VH setText(int viewId, String text) {

            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }

        public VH setVisible(int viewId, int visibility) {

            View view = getView(viewId);
            view.setVisibility(visibility);
            return this;
        }


    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


}
