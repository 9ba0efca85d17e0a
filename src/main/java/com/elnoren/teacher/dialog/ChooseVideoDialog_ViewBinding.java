/*
 * Attaches one debounced click listener to each of the three option views, and all of them forward
 * to onViewClick. No dialog fields are set, because the dialog declares only click handlers.
 * unbind clears the listeners in the same order they were set.
 */
package com.elnoren.teacher.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public class ChooseVideoDialog_ViewBinding implements Unbinder {
  private ChooseVideoDialog target;

  private View view2131297655;

  private View view2131297566;

  private View view2131297562;

  public ChooseVideoDialog_ViewBinding(ChooseVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseVideoDialog_ViewBinding(final ChooseVideoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so all three views
    // must exist in that layout.
    view = Utils.findRequiredView(source, R.id.tv_record_video, "method 'onViewClick'");
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_video, "method 'onViewClick'");
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClick'");
    view2131297562 = view;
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
    // No dialog fields were assigned, so only the stored views and their listeners are cleared.
    target = null;

    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
  }
}
