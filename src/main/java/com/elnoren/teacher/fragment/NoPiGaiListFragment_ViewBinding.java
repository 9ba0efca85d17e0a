/*
 * Wires NoPiGaiListFragment's list and letter index fields to views looked up by id in the root,
 * and clears them in unbind. A missing or wrongly typed view makes the constructor throw. unbind
 * is allowed only once; a repeated call throws.
 */
package com.elnoren.teacher.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.widget.contactview.LetterView;

public class NoPiGaiListFragment_ViewBinding implements Unbinder {
  private NoPiGaiListFragment target;

  public NoPiGaiListFragment_ViewBinding(NoPiGaiListFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception if the lookup fails.
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", RecyclerView.class);
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", LetterView.class);
  }

  @Override
  public void unbind() {
    NoPiGaiListFragment target = this.target;
    // target was nulled by the first unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactList = null;
    target.letterView = null;
  }
}
