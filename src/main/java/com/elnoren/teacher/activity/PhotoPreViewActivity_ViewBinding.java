/*
 * Binds the pager, counter and caption views of PhotoPreViewActivity by required lookup after the
 * base binding, and clears them in unbind before releasing the base.
 */
package com.elnoren.teacher.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.widget.CommentViewpager;

public class PhotoPreViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoPreViewActivity target;

  /**
   * Searches the window's decor view, so the content layout must already be set in the window or a
   * required lookup throws.
   */
  public PhotoPreViewActivity_ViewBinding(PhotoPreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoPreViewActivity_ViewBinding(PhotoPreViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has another class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_preview_photoview, "field 'mViewPager'", CommentViewpager.class);
    target.mTvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_preview_photoview_count, "field 'mTvImageCount'", AppCompatTextView.class);
    target.mTvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_preview_photoview_specname, "field 'mTvSpecName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PhotoPreViewActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvImageCount = null;
    target.mTvSpecName = null;

    super.unbind();
  }
}
