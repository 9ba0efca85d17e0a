/*
 * Connects the tv_last and tv_next views of KeGuanTiListActivity to its onViewClick handler, on
 * top of the back-arrow wiring done by the superclass constructor. unbind detaches both before
 * handing over to the superclass.
 */
package com.elnoren.teacher.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public final class KeGuanTiListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KeGuanTiListActivity target;

    private View tvLastView;
    private View tvNextView;

    public KeGuanTiListActivity_ViewBinding(KeGuanTiListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KeGuanTiListActivity_ViewBinding(KeGuanTiListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, and the quoted text names the method
        // that needed it. Both views are therefore mandatory here, unlike the back arrow.
        view = Utils.findRequiredView(source, R.id.tv_last, "method 'onViewClick'");
        tvLastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvLastView.setOnClickListener(null);
        tvLastView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;

        // The superclass keeps its own target reference, so its own unbind is still needed to
        // clear the back arrow.
        super.unbind();
    }
}
