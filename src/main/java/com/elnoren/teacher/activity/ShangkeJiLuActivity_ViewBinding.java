/*
 * Fills nine view fields of ShangkeJiLuActivity straight from its layout and nulls them again on
 * unbind. The fields are the title bar parts, the RecyclerView, the SmartRefreshLayout and the
 * LoadDataLayout. The superclass constructor has already attached the back-arrow click, and no
 * other click handlers are attached here.
 */
package com.elnoren.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bunny.android.library.LoadDataLayout;
import com.elnoren.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShangkeJiLuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShangkeJiLuActivity target;

  public ShangkeJiLuActivity_ViewBinding(ShangkeJiLuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShangkeJiLuActivity_ViewBinding(ShangkeJiLuActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is of another class. That
    // makes iv_back required here, even though the superclass treats it as optional.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, which marks the
    // binding as spent before any other work.
    ShangkeJiLuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.rv = null;
    target.srl = null;
    target.ldl = null;

    // Runs last, so the back-arrow listener is removed after this screen's fields are cleared.
    super.unbind();
  }
}
