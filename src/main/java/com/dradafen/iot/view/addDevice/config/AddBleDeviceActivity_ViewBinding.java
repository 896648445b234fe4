/*
 * Binds AddBleDeviceActivity's direct and gateway items by id with ButterKnife and sends clicks on
 * both to onViewClicked, which tells them apart by the view passed in. unbind nulls the activity
 * fields, removes both listeners and throws if called again.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class AddBleDeviceActivity_ViewBinding implements Unbinder {
  private AddBleDeviceActivity target;

  private View siDirectView;

  private View siGatewayView;

  /**
   * Uses the decor view as the lookup root; a missing id makes the required lookup throw, so the
   * layout must contain both items.
   */
  public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBleDeviceActivity_ViewBinding(final AddBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.si_direct, "field 'mSiDirect' and method 'onViewClicked'");
    target.mSiDirect = Utils.castView(view, R.id.si_direct, "field 'mSiDirect'", SettingItem.class);
    siDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_gateway, "field 'mSiGateway' and method 'onViewClicked'");
    target.mSiGateway = Utils.castView(view, R.id.si_gateway, "field 'mSiGateway'", SettingItem.class);
    siGatewayView = view;
    // Each item gets its own debouncing listener, but both forward the clicked view to the same
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBleDeviceActivity target = this.target;
    // target is cleared before the views, so a second unbind throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSiDirect = null;
    target.mSiGateway = null;

    siDirectView.setOnClickListener(null);
    siDirectView = null;
    siGatewayView.setOnClickListener(null);
    siGatewayView = null;
  }
}
