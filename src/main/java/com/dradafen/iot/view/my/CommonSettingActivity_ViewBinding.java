/*
 * Binds CommonSettingActivity's five setting items to its fields and sends clicks on them, and on
 * the exit text, to onViewClicked(View) through debounced listeners; unbind clears the fields and
 * listeners again.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CommonSettingActivity_ViewBinding implements Unbinder {
  private CommonSettingActivity target;

  /**
   * Held only so unbind can remove each view's click listener.
   */
  private View siManagerHomeView;
  private View siManagerRoomView;
  private View siDeviceVoiceView;
  private View siInfoView;
  private View siCacheView;
  private View tvExitView;

  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // Without a root, views are found anywhere in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a DeviceSettingItem, throws here with the field named in
    // the message.
    view = Utils.findRequiredView(source, R.id.si_manager_home, "field 'siManagerHome' and method 'onViewClicked'");
    target.siManagerHome = Utils.castView(view, R.id.si_manager_home, "field 'siManagerHome'", DeviceSettingItem.class);
    siManagerHomeView = view;
    // Debounced, so after one click, further clicks on any debounced view are dropped until the
    // main thread re-enables them. The view is passed on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_manager_room, "field 'siManagerRoom' and method 'onViewClicked'");
    target.siManagerRoom = Utils.castView(view, R.id.si_manager_room, "field 'siManagerRoom'", DeviceSettingItem.class);
    siManagerRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_voice, "field 'siDeviceVoice' and method 'onViewClicked'");
    target.siDeviceVoice = Utils.castView(view, R.id.si_device_voice, "field 'siDeviceVoice'", DeviceSettingItem.class);
    siDeviceVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_info, "field 'siInfo' and method 'onViewClicked'");
    target.siInfo = Utils.castView(view, R.id.si_info, "field 'siInfo'", DeviceSettingItem.class);
    siInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_cache, "field 'siCache' and method 'onViewClicked'");
    target.siCache = Utils.castView(view, R.id.si_cache, "field 'siCache'", DeviceSettingItem.class);
    siCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit text has no field, only a listener, and shares the handler with the items; the
    // activity maps its id to logout.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields and then removes each listener, so neither the views nor the
    // listeners keep the activity reachable through this binding.
    target.siManagerHome = null;
    target.siManagerRoom = null;
    target.siDeviceVoice = null;
    target.siInfo = null;
    target.siCache = null;

    siManagerHomeView.setOnClickListener(null);
    siManagerHomeView = null;
    siManagerRoomView.setOnClickListener(null);
    siManagerRoomView = null;
    siDeviceVoiceView.setOnClickListener(null);
    siDeviceVoiceView = null;
    siInfoView.setOnClickListener(null);
    siInfoView = null;
    siCacheView.setOnClickListener(null);
    siCacheView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
