/*
 * Wires the nickname dialog's sure button and text field. The button is found once, stored as a
 * field, cast to TextView and given a debounced click listener that calls onViewClick. unbind
 * nulls both fields and removes that listener.
 */
package com.elnoren.teacher.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public class ExchangeNichNameDialog_ViewBinding implements Unbinder {
  private ExchangeNichNameDialog target;

  private View view2131297693;

  public ExchangeNichNameDialog_ViewBinding(ExchangeNichNameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeNichNameDialog_ViewBinding(final ExchangeNichNameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The text field is looked up after the button; the order does not matter, since both lookups
    // read the same source view.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
  }

  @Override
  public void unbind() {
    ExchangeNichNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tvSure = null;
    target.etNickname = null;

    view2131297693.setOnClickListener(null);
    view2131297693 = null;
  }
}
