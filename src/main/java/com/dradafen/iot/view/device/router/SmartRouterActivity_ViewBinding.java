/*
 * Connects SmartRouterActivity to its layout by finding the text views and layouts it uses,
 * storing them in its fields, and sending clicks on the connected-device row, the Wi-Fi row and
 * the share button to onViewClicked. The views with listeners are kept so that unbind can detach
 * those listeners and clear every field. After unbind the binding cannot be used again.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartRouterActivity_ViewBinding implements Unbinder {
  private SmartRouterActivity target;

  private View rlConnectedDeviceView;

  private View rlWifiView;

  private View tbShareView;

  public SmartRouterActivity_ViewBinding(SmartRouterActivity target) {
    // Uses the window's decor view as the root, so every view is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SmartRouterActivity_ViewBinding(final SmartRouterActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.mTvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'mTvNetworkState'", TextView.class);
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_connected_device, "field 'mRlConnectedDevice' and method 'onViewClicked'");
    target.mRlConnectedDevice = Utils.castView(view, R.id.rl_connected_device, "field 'mRlConnectedDevice'", RelativeLayout.class);
    rlConnectedDeviceView = view;
    // Debouncing listeners ignore rapid repeat clicks, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onViewClicked'");
    target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
    rlWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button has no field; it is looked up only so the click handler can be attached.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartRouterActivity target = this.target;
    // A second call to unbind throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNetworkState = null;
    target.mTvDownloadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mRlConnectedDevice = null;
    target.mLlBg = null;
    target.mRlWifi = null;

    // Detaching the listeners drops their references back to the activity.
    rlConnectedDeviceView.setOnClickListener(null);
    rlConnectedDeviceView = null;
    rlWifiView.setOnClickListener(null);
    rlWifiView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
