/*
 * Connects UserInfoActivity's view fields to the views in its layout and routes their clicks to
 * onViewClicked, then undoes both in unbind. The constructor looks up each view by id, failing
 * fast if a required view is missing or of the wrong type. It keeps every clickable view in a
 * private field so its listener can be removed later. Eight views get click listeners; the top
 * layout and top view are bound without one. unbind may run only once, and it leaves all ten
 * activity fields null.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.item.SettingItem;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity's own
   * fields are cleared.
   */
  private View viewIvUserIcon;

  private View viewTvUserIcon;

  private View viewSiName;

  private View viewSiCount;

  private View viewSiChangePwd;

  private View viewSiClearCache;

  private View viewBtLogout;

  private View viewSiStopAccount;

  /**
   * Searches the window's decor view, which holds the content set by setContentView, so the layout
   * must already be set.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field, when the id is absent from
    // the layout.
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
    target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundImageView.class);
    viewIvUserIcon = view;
    // DebouncingOnClickListener lets rapid repeated taps through as a single onViewClicked call,
    // so a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_icon, "field 'mTvUserIcon' and method 'onViewClicked'");
    target.mTvUserIcon = Utils.castView(view, R.id.tv_user_icon, "field 'mTvUserIcon'", TextView.class);
    viewTvUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a click listener.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.si_name, "field 'mSiName' and method 'onViewClicked'");
    target.mSiName = Utils.castView(view, R.id.si_name, "field 'mSiName'", SettingItem.class);
    viewSiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_count, "field 'mSiCount' and method 'onViewClicked'");
    target.mSiCount = Utils.castView(view, R.id.si_count, "field 'mSiCount'", SettingItem.class);
    viewSiCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_change_pwd, "field 'mSiChangePwd' and method 'onViewClicked'");
    target.mSiChangePwd = Utils.castView(view, R.id.si_change_pwd, "field 'mSiChangePwd'", SettingItem.class);
    viewSiChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_clear_cache, "field 'mSiClearCache' and method 'onViewClicked'");
    target.mSiClearCache = Utils.castView(view, R.id.si_clear_cache, "field 'mSiClearCache'", SettingItem.class);
    viewSiClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onViewClicked'");
    target.mBtLogout = Utils.castView(view, R.id.bt_logout, "field 'mBtLogout'", Button.class);
    viewBtLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_stop_account, "field 'mSiStopAccount' and method 'onViewClicked'");
    target.mSiStopAccount = Utils.castView(view, R.id.si_stop_account, "field 'mSiStopAccount'", SettingItem.class);
    viewSiStopAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mIvUserIcon = null;
    target.mTvUserIcon = null;
    target.mRlTop = null;
    target.mSiName = null;
    target.mSiCount = null;
    target.mSiChangePwd = null;
    target.mSiClearCache = null;
    target.mBtLogout = null;
    target.mSiStopAccount = null;

    // The listeners hold the activity, so removing them stops the views from keeping it reachable.
    viewIvUserIcon.setOnClickListener(null);
    viewIvUserIcon = null;
    viewTvUserIcon.setOnClickListener(null);
    viewTvUserIcon = null;
    viewSiName.setOnClickListener(null);
    viewSiName = null;
    viewSiCount.setOnClickListener(null);
    viewSiCount = null;
    viewSiChangePwd.setOnClickListener(null);
    viewSiChangePwd = null;
    viewSiClearCache.setOnClickListener(null);
    viewSiClearCache = null;
    viewBtLogout.setOnClickListener(null);
    viewBtLogout = null;
    viewSiStopAccount.setOnClickListener(null);
    viewSiStopAccount = null;
  }
}
