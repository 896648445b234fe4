/*
 * Binds the pager, tab layout and scan image by id, and attaches a debouncing click listener on
 * the scan view that calls onViewClicked. The scan view is kept so unbind can detach that listener
 * after the activity's fields are cleared.
 */
package com.dradafen.iot.view.addDevice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AddDeviceNewActivity_ViewBinding implements Unbinder {
  private AddDeviceNewActivity target;

  private View tbScanView;

  public AddDeviceNewActivity_ViewBinding(AddDeviceNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceNewActivity_ViewBinding(final AddDeviceNewActivity target, View source) {
    this.target = target;

    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    View view;
    // findRequiredView throws if tb_scan is absent, and castView throws if that view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.tb_scan, "field 'mTbScan' and method 'onViewClicked'");
    target.mTbScan = Utils.castView(view, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
    // The field keeps the view reachable after target.mTbScan is nulled, so unbind can still
    // remove the listener.
    tbScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceNewActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbScan = null;

    // Removing the listener stops a late click from calling onViewClicked on an unbound activity.
    tbScanView.setOnClickListener(null);
    tbScanView = null;
  }
}
