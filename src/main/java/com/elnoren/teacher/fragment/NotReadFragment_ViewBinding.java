package com.elnoren.teacher.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

public class NotReadFragment_ViewBinding implements Unbinder {
  private NotReadFragment target;

  public NotReadFragment_ViewBinding(NotReadFragment target, View source) {
    this.target = target;

    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudent = null;
  }
}
