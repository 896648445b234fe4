/*
 * Connects the views of AddWifiDeviceRouterActivity to its fields by ID and attaches debouncing
 * click listeners: bt_ok calls onViewClicked and tv_wifi_distinguish_hint calls onViewClicked2.
 * unbind releases all of it and may run only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class AddWifiDeviceRouterActivity_ViewBinding implements Unbinder {
  private AddWifiDeviceRouterActivity target;

  private View view7f0a00c1;

  private View view7f0a01ed;

  /**
   * Without an explicit source view, the activity window's decor view is searched for the IDs.
   */
  public AddWifiDeviceRouterActivity_ViewBinding(AddWifiDeviceRouterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiDeviceRouterActivity_ViewBinding(final AddWifiDeviceRouterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks the ID; the message string names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    view7f0a00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_distinguish_hint, "method 'onViewClicked2'");
    view7f0a01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiDeviceRouterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
    target.cbRememb = null;
    target.setPwd = null;
    target.setWifi = null;

    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
  }
}
