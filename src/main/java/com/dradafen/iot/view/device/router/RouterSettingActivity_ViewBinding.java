/*
 * Connects RouterSettingActivity to its layout: it looks up each view by id, stores it in the
 * activity's field and gives the six setting rows debounced click listeners. Every listener
 * forwards to the single onViewClicked, which tells taps apart by view id. The clickable views are
 * kept here so unbind can detach their listeners after clearing the activity's fields.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * ButterKnife.bind in the activity creates this object by class name, so the field names and ids
 * here must match the activity and the layout.
 */
public class RouterSettingActivity_ViewBinding implements Unbinder {
  private RouterSettingActivity target;

  private View updateNameView;
  private View roomView;
  private View deviceBindView;
  private View rebootView;
  private View resetPwdView;
  private View deleteView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window, the title bar
   * included, can be found.
   */
  public RouterSettingActivity_ViewBinding(RouterSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouterSettingActivity_ViewBinding(final RouterSettingActivity target, View source) {
    this.target = target;

    View view;
    // The title gets a field but no listener, because it is only relabelled on long press. A
    // missing id or the wrong view type fails at once with an exception naming the field.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    updateNameView = view;
    // The debouncing listener ignores further taps until the main loop runs again, so a quick
    // double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
    target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
    deviceBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_reboot, "field 'mSsiReboot' and method 'onViewClicked'");
    target.mSsiReboot = Utils.castView(view, R.id.ssi_reboot, "field 'mSsiReboot'", DeviceSettingItem.class);
    rebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_reset_pwd, "field 'mSsiResetPwd' and method 'onViewClicked'");
    target.mSsiResetPwd = Utils.castView(view, R.id.ssi_reset_pwd, "field 'mSsiResetPwd'", DeviceSettingItem.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Unbinding is allowed only once; a second call sees target already null and throws.
   */
  @Override
  public void unbind() {
    RouterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mSsiDeviceBind = null;
    target.mSsiReboot = null;
    target.mSsiResetPwd = null;
    target.mTvDeviceDelete = null;

    // The listeners hold the activity, so removing them keeps the views from holding on to it
    // after unbinding.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    deviceBindView.setOnClickListener(null);
    deviceBindView = null;
    rebootView.setOnClickListener(null);
    rebootView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
