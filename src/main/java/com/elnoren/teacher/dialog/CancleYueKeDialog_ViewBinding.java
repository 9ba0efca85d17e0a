/*
 * Binds the dialog's input field and its two buttons. The button views are assigned to fields, and
 * their clicks go to onViewClick, which tells them apart by view id. Each click view is also kept
 * in its own field so unbind can remove its listener later.
 */
package com.elnoren.teacher.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public class CancleYueKeDialog_ViewBinding implements Unbinder {
  private CancleYueKeDialog target;

  private View view2131297562;

  private View view2131297693;

  public CancleYueKeDialog_ViewBinding(CancleYueKeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancleYueKeDialog_ViewBinding(final CancleYueKeDialog target, View source) {
    this.target = target;

    View view;
    target.etKs = Utils.findRequiredViewAsType(source, R.id.et_ks, "field 'etKs'", EditText.class);
    // The description string is used in the error message when the id is missing from the layout.
    // castView then checks that the found view is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancleYueKeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.etKs = null;
    target.tvCancle = null;
    target.tvSure = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131297693.setOnClickListener(null);
    view2131297693 = null;
  }
}
