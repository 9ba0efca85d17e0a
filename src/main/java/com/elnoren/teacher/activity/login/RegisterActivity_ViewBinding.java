/*
 * Fills ten view fields of RegisterActivity from its layout and attaches three click listeners, on
 * tv_code, tv_register and tv_useragree, all calling onViewClick. The superclass constructor has
 * already wired the back arrow. unbind reverses this: first the fields, then the listeners, then
 * the superclass. onViewClick receives the tapped view, which is all it has to tell the three
 * apart.
 */
package com.elnoren.teacher.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterActivity target;
    private View tvCodeView;
    private View tvRegisterView;
    private View tvUseragreeView;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        // view is reused for each clickable id: it is looked up once, cast into the field, kept
        // for unbind and given the listener.
        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The quoted text names both the field and the method, so a missing id reports everything
        // that depended on it.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // DebouncingOnClickListener ignores clicks that come right after one it has just passed
        // on, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etPs = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etPs'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_useragree, "field 'tvUseragree' and method 'onViewClick'");
        target.tvUseragree = Utils.castView(view, R.id.tv_useragree, "field 'tvUseragree'", TextView.class);
        tvUseragreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Copied locally because this.target is nulled next, which makes a second unbind throw.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.etPs = null;
        target.tvRegister = null;
        target.tvUseragree = null;
        target.cb = null;

        // The stored views, not the fields on target, are used to detach the listeners, since
        // those fields were just set to null.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvUseragreeView.setOnClickListener(null);
        tvUseragreeView = null;

        super.unbind();
    }
}
