/*
 * Binds ConnectDeviceAPActivity's guide text, AP name, connect button and not-connected hint by id
 * with ButterKnife. Clicks on the connect button go to onViewClicked along with the clicked view.
 * unbind clears those fields and the listener; calling it twice throws.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConnectDeviceAPActivity_ViewBinding implements Unbinder {
  private ConnectDeviceAPActivity target;

  private View btConnectApView;

  /**
   * Looks views up under the window's decor view, so this must follow setContentView.
   */
  public ConnectDeviceAPActivity_ViewBinding(ConnectDeviceAPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectDeviceAPActivity_ViewBinding(final ConnectDeviceAPActivity target, View source) {
    this.target = target;

    View view;
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.mTvApName = Utils.findRequiredViewAsType(source, R.id.tv_ap_name, "field 'mTvApName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_connect_ap, "field 'mBtConnectAp' and method 'onViewClicked'");
    target.mBtConnectAp = Utils.castView(view, R.id.bt_connect_ap, "field 'mBtConnectAp'", Button.class);
    btConnectApView = view;
    // Passing p0 lets onViewClicked switch on the view id; the debouncing listener filters quick
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNotConnect = Utils.findRequiredViewAsType(source, R.id.tv_not_connect, "field 'mTvNotConnect'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectDeviceAPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuide = null;
    target.mTvApName = null;
    target.mBtConnectAp = null;
    target.mTvNotConnect = null;

    // The button reference is kept only so that its listener can be removed here.
    btConnectApView.setOnClickListener(null);
    btConnectApView = null;
  }
}
