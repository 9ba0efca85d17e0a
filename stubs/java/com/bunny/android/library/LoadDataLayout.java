// Stand-in for LoadDataLayout 1.x (com.bunny.android.library.LoadDataLayout): a FrameLayout that shows either
// its content (its children and the view given to setBindView) or an empty-state text "暂无数据".
package com.bunny.android.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Hides every child except its own empty text, plus the bound view, on showEmpty, and shows them
 * again on showSuccess; the empty TextView is built on the first showEmpty and reused afterwards.
 */
public class LoadDataLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;

    private View bindView;
    private TextView emptyView;
    private int status = SUCCESS;

    public LoadDataLayout(Context context) {
        super(context);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBindView(View view) {
        bindView = view;
    }

    public int getStatus() {
        return status;
    }

    public void showSuccess() {
        status = SUCCESS;
        setContentVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        status = EMPTY;
        setContentVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setText("暂无数据");
            emptyView.setTextColor(Color.parseColor("#999999"));
            emptyView.setGravity(Gravity.CENTER);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView) {
                child.setVisibility(visibility);
            }
        }
        if (bindView != null) {
            bindView.setVisibility(visibility);
        }
    }
}
