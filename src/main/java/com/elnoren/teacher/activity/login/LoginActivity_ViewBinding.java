/*
 * Attaches LoginActivity's views to its fields and routes clicks on the register, SMS-login, login
 * and user-agreement views to onViewClick, then undoes both in unbind. Each lookup is required, so
 * a missing id stops binding with an exception. Views that carry a click handler are also kept in
 * fields here so their listeners can be removed later. The user-agreement view has a listener but
 * no activity field.
 */
package com.elnoren.teacher.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;
    /**
     * These views carry click handlers and are kept only so unbind can detach their listeners.
     */
    private View tvRegisterView;
    private View tvSmsLoginView;
    private View btLoginView;
    private View tvUseragreeView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description names both the field and the method, so an error about a missing view
        // says which of them needed it.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
        // castView checks that the found view is a TextView before storing it in the activity.
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'onViewClick'");
        target.tvSmsLogin = Utils.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
        tvSmsLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The edit fields and the checkbox need no listener, so each is found and type-checked in
        // one step.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPs = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etPs'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClick'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        btLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_useragree, "method 'onViewClick'");
        tvUseragreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds the field already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are cleared first. Then each listener is detached from its view before
        // the view reference is dropped.
        target.tvRegister = null;
        target.tvSmsLogin = null;
        target.etPhone = null;
        target.etPs = null;
        target.btLogin = null;
        target.cb = null;

        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvSmsLoginView.setOnClickListener(null);
        tvSmsLoginView = null;
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        tvUseragreeView.setOnClickListener(null);
        tvUseragreeView = null;

        super.unbind();
    }
}
