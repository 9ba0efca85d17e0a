/*
 * Wires MyPiGaiListFragment's RecyclerView and LetterView fields to the views found by id under
 * the root, and nulls both fields in unbind. The constructor throws if a view is missing or has
 * the wrong type. unbind works once and throws on any later call.
 */
package com.elnoren.teacher.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.widget.contactview.LetterView;

public class MyPiGaiListFragment_ViewBinding implements Unbinder {
  private MyPiGaiListFragment target;

  public MyPiGaiListFragment_ViewBinding(MyPiGaiListFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error when the view is missing or has the wrong type.
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", RecyclerView.class);
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", LetterView.class);
  }

  @Override
  public void unbind() {
    MyPiGaiListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactList = null;
    target.letterView = null;
  }
}
