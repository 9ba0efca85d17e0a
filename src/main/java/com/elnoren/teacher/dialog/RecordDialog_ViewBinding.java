/*
 * Looks up the record dialog's four views and assigns them to its fields. No click listeners are
 * attached, because the dialog sets its own in setListener. unbind nulls the fields and throws if
 * called twice.
 */
package com.elnoren.teacher.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;

import pl.droidsonroids.gif.GifImageView;

public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  public RecordDialog_ViewBinding(RecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, before the dialog's
   * constructor reaches setListener.
   */
  public RecordDialog_ViewBinding(RecordDialog target, View source) {
    this.target = target;

    target.ivRecording = Utils.findRequiredViewAsType(source, R.id.iv_recording, "field 'ivRecording'", GifImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecording = null;
    target.tvSure = null;
    target.tvCancle = null;
    target.tvTime = null;
  }
}
