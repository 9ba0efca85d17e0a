/*
 * ButterKnife binding that finds rv_student in the inflated view and stores it in the fragment,
 * then clears it again on unbind.
 */
package com.elnoren.teacher.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public class HaveReadFragment_ViewBinding implements Unbinder {
  private HaveReadFragment target;

  public HaveReadFragment_ViewBinding(HaveReadFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a RecyclerView, naming the field in the message.
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HaveReadFragment target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudent = null;
  }
}
