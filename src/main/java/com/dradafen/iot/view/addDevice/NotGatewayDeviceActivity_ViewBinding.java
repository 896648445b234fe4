/*
 * Fills NotGatewayDeviceActivity's mTvTip from the tv_tip view. unbind nulls the field and clears
 * the target, and it throws if called a second time.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class NotGatewayDeviceActivity_ViewBinding implements Unbinder {
  private NotGatewayDeviceActivity target;

  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target) {
    // Looks up the view in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target, View source) {
    this.target = target;

    // Throws an exception naming mTvTip if tv_tip is missing or is not a TextView.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NotGatewayDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
  }
}
