/*
 * Wires MyKeShiFragment's four view fields to the views found by id under the given root, and
 * clears them in unbind. Each lookup throws if the view is missing or of another class. unbind may
 * run only once, because a second call finds target already null and throws.
 */
package com.elnoren.teacher.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.widget.TableView;
import com.elnoren.teacher.widget.chat.FancyChart;

public class MyKeShiFragment_ViewBinding implements Unbinder {
  private MyKeShiFragment target;

  public MyKeShiFragment_ViewBinding(MyKeShiFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception raised when the id is absent or the view has
    // the wrong type.
    target.tvDabanKeshi = Utils.findRequiredViewAsType(source, R.id.tv_daban_keshi, "field 'tvDabanKeshi'", TextView.class);
    target.tvYdyKeshi = Utils.findRequiredViewAsType(source, R.id.tv_ydy_keshi, "field 'tvYdyKeshi'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.table_view, "field 'mChart'", TableView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", FancyChart.class);
  }

  @Override
  public void unbind() {
    MyKeShiFragment target = this.target;
    // target is nulled just below, so any repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDabanKeshi = null;
    target.tvYdyKeshi = null;
    target.mChart = null;
    target.chat = null;
  }
}
