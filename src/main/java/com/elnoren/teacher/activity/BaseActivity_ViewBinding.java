/*
 * Wires the optional back arrow of a BaseActivity layout to onBackClick and removes that listener
 * on unbind. Bindings for individual screens extend this class and call its unbind last.
 */
package com.elnoren.teacher.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elnoren.teacher.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;
    private View ivBackView;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view;
        // Optional: splash and login have no title bar.
        view = source.findViewById(R.id.iv_back);
        if (view != null) {
            ivBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // ivBackView stays null when the layout had no back arrow, so this check keeps unbind
        // working on those screens.
        if (ivBackView != null) {
            ivBackView.setOnClickListener(null);
            ivBackView = null;
        }
    }
}
