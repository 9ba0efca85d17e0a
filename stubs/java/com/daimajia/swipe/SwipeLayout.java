// Stand-in for SwipeLayout 1.2.x (com.daimajia.swipe.SwipeLayout): a FrameLayout whose last child is the
// surface and whose earlier children are the bottom views; when swiping is enabled, a swipe left slides the
// surface aside to show the bottom views on the right, a swipe right closes it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private boolean open;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showState();
    }

    private void showState() {
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        int bottomWidth = 0;
        for (int i = 0; i < count - 1; i++) {
            View bottom = getChildAt(i);
            bottom.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            bottomWidth = Math.max(bottomWidth, bottom.getWidth());
        }
        getChildAt(count - 1).setTranslationX(open ? -bottomWidth : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        showState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = ev.getX() - downX;
                if (!dragging && Math.abs(moved) > touchSlop && Math.abs(moved) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return dragging || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // The library moves the surface with the finger and animates it to open or closed.
                // Here the surface stays still while dragging and jumps to its new state only on
                // lift. A final offset of touchSlop or less keeps the old state.
                if (dragging) {
                    dragging = false;
                    float dx = ev.getX() - downX;
                    if (dx < -touchSlop) {
                        open = true;
                    } else if (dx > touchSlop) {
                        open = false;
                    }
                    showState();
                    return true;
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
