/*
 * Binds the views of the user settings screen to the fields of SetUserInfoActivity and routes
 * clicks on nine rows and labels to the activity's onViewClicked. The constructor looks up each id
 * in the source view. Clickable views are found first as a plain View, so the same reference can
 * be cast into the field, kept in a private field and given a listener. unbind reverses this: it
 * nulls every bound field, detaches each kept listener, then lets the base class release its own
 * bindings. After unbind the binding can't be used again.
 */
package com.elnoren.teacher.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class SetUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields. unbind sets it to null, so a second unbind
   * fails.
   */
  private SetUserInfoActivity target;

  /**
   * Each of these fields holds the exact view that got a click listener, so unbind can detach that
   * listener without looking the id up again.
   */
  private View rlPhotoClickView;
  private View rlChangeNicknameClickView;
  private View rlChangePhoneClickView;
  private View rlChangePsClickView;
  private View tvLoginoutClickView;
  private View rlChangeEmailClickView;
  private View rlFeedbackClickView;
  private View tvUseragreeClickView;
  private View tvYinshizhengceClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this constructor runs.
   */
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    // The base binding runs first, so its fields are bound before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The quoted text names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Reused for each clickable view. It holds the found view long enough to cast it, store it for
    // unbind and attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onViewClicked'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoClickView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still pending,
    // so a double tap reaches onViewClicked once. The clicked view is passed on, so one handler
    // serves all nine clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", RoundedImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_nickname, "field 'rlChangeNickname' and method 'onViewClicked'");
    target.rlChangeNickname = Utils.castView(view, R.id.rl_change_nickname, "field 'rlChangeNickname'", RelativeLayout.class);
    rlChangeNicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_phone, "field 'rlChangePhone' and method 'onViewClicked'");
    target.rlChangePhone = Utils.castView(view, R.id.rl_change_phone, "field 'rlChangePhone'", RelativeLayout.class);
    rlChangePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_ps, "field 'rlChangePs' and method 'onViewClicked'");
    target.rlChangePs = Utils.castView(view, R.id.rl_change_ps, "field 'rlChangePs'", RelativeLayout.class);
    rlChangePsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginout' and method 'onViewClicked'");
    target.tvLoginout = Utils.castView(view, R.id.tv_loginout, "field 'tvLoginout'", TextView.class);
    tvLoginoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_email, "field 'rlChangeEmail' and method 'onViewClicked'");
    target.rlChangeEmail = Utils.castView(view, R.id.rl_change_email, "field 'rlChangeEmail'", RelativeLayout.class);
    rlChangeEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The version name text and row are bound without a listener, so clicks on them never reach
    // onViewClicked.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.rlVersionName = Utils.findRequiredViewAsType(source, R.id.rl_version_name, "field 'rlVersionName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_useragree, "field 'tvUseragree' and method 'onViewClicked'");
    target.tvUseragree = Utils.castView(view, R.id.tv_useragree, "field 'tvUseragree'", TextView.class);
    tvUseragreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinshizhengce, "field 'tvYinshizhengce' and method 'onViewClicked'");
    target.tvYinshizhengce = Utils.castView(view, R.id.tv_yinshizhengce, "field 'tvYinshizhengce'", TextView.class);
    tvYinshizhengceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor bound. The activity must not read these fields after this
   * call.
   */
  @Override
  public void unbind() {
    SetUserInfoActivity target = this.target;
    // target is cleared before anything else, so a second call hits this check and throws instead
    // of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlPhoto = null;
    target.ivHeadimg = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvNickname = null;
    target.rlChangeNickname = null;
    target.tvMobile = null;
    target.rlChangePhone = null;
    target.rlChangePs = null;
    target.tvLoginout = null;
    target.tvEmail = null;
    target.rlChangeEmail = null;
    target.rlFeedback = null;
    target.tvVersionName = null;
    target.rlVersionName = null;
    target.tvUseragree = null;
    target.tvYinshizhengce = null;

    // Each anonymous listener captures target, so it is removed from its view; otherwise the view
    // would keep the activity reachable.
    rlPhotoClickView.setOnClickListener(null);
    rlPhotoClickView = null;
    rlChangeNicknameClickView.setOnClickListener(null);
    rlChangeNicknameClickView = null;
    rlChangePhoneClickView.setOnClickListener(null);
    rlChangePhoneClickView = null;
    rlChangePsClickView.setOnClickListener(null);
    rlChangePsClickView = null;
    tvLoginoutClickView.setOnClickListener(null);
    tvLoginoutClickView = null;
    rlChangeEmailClickView.setOnClickListener(null);
    rlChangeEmailClickView = null;
    rlFeedbackClickView.setOnClickListener(null);
    rlFeedbackClickView = null;
    tvUseragreeClickView.setOnClickListener(null);
    tvUseragreeClickView = null;
    tvYinshizhengceClickView.setOnClickListener(null);
    tvYinshizhengceClickView = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
