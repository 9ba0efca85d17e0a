/*
 * Connects the dialog's annotated fields and click handler to views. The constructor looks up the
 * two text views and the close icon, and sends close clicks to onViewClick. unbind reverses this
 * and can run only once.
 */
package com.elnoren.teacher.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public class CancleKeSuccessDialog_ViewBinding implements Unbinder {
  private CancleKeSuccessDialog target;

  private View view2131296971;

  public CancleKeSuccessDialog_ViewBinding(CancleKeSuccessDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CancleKeSuccessDialog_ViewBinding(final CancleKeSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.tvXiaoKs = Utils.findRequiredViewAsType(source, R.id.tv_xiao_ks, "field 'tvXiaoKs'", TextView.class);
    target.tvShengyuKs = Utils.findRequiredViewAsType(source, R.id.tv_shengyu_ks, "field 'tvShengyuKs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view2131296971 = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancleKeSuccessDialog target = this.target;
    // A second unbind throws rather than passing silently, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXiaoKs = null;
    target.tvShengyuKs = null;

    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
