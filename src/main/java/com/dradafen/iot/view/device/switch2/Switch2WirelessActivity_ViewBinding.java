/*
 * Binds the activity's six annotated views by id, attaching click listeners to the left, right and
 * setting views, and undoes all of it in unbind. Construction must run after the layout is set,
 * because each lookup requires its view to exist.
 */
package com.dradafen.iot.view.device.switch2;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch2WirelessActivity_ViewBinding implements Unbinder {
  private Switch2WirelessActivity target;

  private View rlLeftView;
  private View rlRightView;
  private View tbSettingView;

  @UiThread
  public Switch2WirelessActivity_ViewBinding(Switch2WirelessActivity target) {
    // The window's decor view is used as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Switch2WirelessActivity_ViewBinding(final Switch2WirelessActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error thrown when the view is missing or has the wrong
    // type.
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The left and right rows share the View-taking onViewClicked, which tells them apart by id;
    // DebouncingOnClickListener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting', method 'onViewClicked', and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    // Setting taps call both overloads. onViewClicked(View) has no case for tb_setting, so it does
    // nothing, and onViewClicked() then opens settings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Switch2WirelessActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWarn = null;
    target.mItemHintLeft = null;
    target.mRlLeft = null;
    target.mItemHintRight = null;
    target.mRlRight = null;
    target.mTbSetting = null;

    // Removing the listeners drops the anonymous classes, which capture the activity through the
    // final target parameter.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
