/*
 * ViewPager adapter for a full-screen photo preview. Each string in the list becomes a zoomable
 * PhotoView loaded through ImageLoadUtils. Tapping a photo closes the preview activity, and a long
 * press is reported to an optional listener with the page index. Pages are built on demand in
 * instantiateItem and removed in destroyItem. The page view itself is the key object, which
 * isViewFromObject compares by identity.
 */
package com.elnoren.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.elnoren.teacher.activity.PhotoPreViewActivity;
import com.elnoren.teacher.utils.ImageLoadUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ComentPotoAdapter extends PagerAdapter {

    private List<String> imageUrls;

    private PhotoPreViewActivity mContext;
    private OnPagerItemLongClickListener mItemLongClickListener;

    /**
     * The context must be a PhotoPreViewActivity, or the cast throws ClassCastException. The list
     * is kept by reference, so later changes to it need notifyDataSetChanged.
     */
    public ComentPotoAdapter(List<String> imagePaths, Context context) {
        this.imageUrls = imagePaths;
        mContext = (PhotoPreViewActivity) context;
    }


    @Override
    public int getCount() {
        // A null list shows zero pages instead of failing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        String url = imageUrls.get(position);
        String fullUrl=url;
        // Relative paths get a fixed host prefix. Values that start with "http" (which includes
        // "https") and empty strings pass unchanged. Example: "img/a.jpg" becomes the prefix
        // followed by "img/a.jpg".
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            fullUrl="http://api.school.example/" + url;
        }

        PhotoView image = new PhotoView(mContext);
        ImageLoadUtils.displayNoPlaceholderNoCenterCrop(mContext, image, fullUrl);

        image.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap on any photo ends the whole preview, not just the current page.
                if(mContext!=null){
                    mContext.finish();
                }
            }
        });

        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.OnPagerItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling still runs.
                return false;
            }
        });

        container.addView(image);

        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // object is the PhotoView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnPagerItemLongClickListener {
        void OnPagerItemLongClick(View view, int position);
    }

    public void setOnPagerItemLongClickListener(OnPagerItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE，使notifyDataSetChanged时所有页面都重新创建
        return POSITION_NONE;
    }
}
