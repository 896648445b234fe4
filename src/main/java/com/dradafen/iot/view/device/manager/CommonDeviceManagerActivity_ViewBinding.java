/*
 * Connects CommonDeviceManagerActivity to its layout. Each required view is looked up in the given
 * root, cast to its field type, and assigned to the activity's field. The menu, type and room
 * views also get debouncing click listeners that forward to onViewClicked. unbind clears those
 * fields and listeners, and the binding can be cleared only once.
 */
package com.dradafen.iot.view.device.manager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CommonDeviceManagerActivity_ViewBinding implements Unbinder {
  private CommonDeviceManagerActivity target;

  private View tbMenuView;
  private View tvDeviceTypeView;
  private View tvDeviceRoomView;

  /**
   * Uses the window's decor view as the root, so every view id must exist in the activity's
   * content.
   */
  public CommonDeviceManagerActivity_ViewBinding(CommonDeviceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonDeviceManagerActivity_ViewBinding(final CommonDeviceManagerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    // The clickable views are kept so unbind can detach their listeners.
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType' and method 'onViewClicked'");
    target.tvDeviceType = Utils.castView(view, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    tvDeviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_room, "field 'tvDeviceRoom' and method 'onViewClicked'");
    target.tvDeviceRoom = Utils.castView(view, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
    tvDeviceRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLineLight = Utils.findRequiredViewAsType(source, R.id.tv_line_light, "field 'tvLineLight'", TextView.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommonDeviceManagerActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMenu = null;
    target.tvHint = null;
    target.tvDeviceType = null;
    target.tvDeviceRoom = null;
    target.tvLineLight = null;
    target.vpDevice = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    tvDeviceTypeView.setOnClickListener(null);
    tvDeviceTypeView = null;
    tvDeviceRoomView.setOnClickListener(null);
    tvDeviceRoomView = null;
  }
}
