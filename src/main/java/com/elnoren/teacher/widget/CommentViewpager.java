package com.elnoren.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for zoomable photos: a pinch that ends on another pointer makes ViewPager throw, so that
 * touch is simply not intercepted.
 */
public class CommentViewpager extends ViewPager {

    public CommentViewpager(Context context) {
        super(context);
    }

    public CommentViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
