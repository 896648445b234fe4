/*
 * Wires ScanQRCodeActivity2's views the ButterKnife way. The constructor looks up the light-switch
 * text view and the toolbar menu and back views, stores the text view in the activity, and routes
 * all three clicks to the activity's onViewClicked. unbind reverses this and may be called only
 * once.
 */
package com.dradafen.iot.view.addDevice.type;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanQRCodeActivity2_ViewBinding implements Unbinder {
  private ScanQRCodeActivity2 target;

  private View tvLightSwitchView;
  private View tbMenuView;
  private View tbBackView;

  public ScanQRCodeActivity2_ViewBinding(ScanQRCodeActivity2 target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity2_ViewBinding(final ScanQRCodeActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.tv_light_switch, "field 'mTvLightSwitch' and method 'onViewClicked'");
    target.mTvLightSwitch = Utils.castView(view, R.id.tv_light_switch, "field 'mTvLightSwitch'", TextView.class);
    tvLightSwitchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view on; the activity
    // tells the three views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity2 target = this.target;
    // A second unbind throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLightSwitch = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    tvLightSwitchView.setOnClickListener(null);
    tvLightSwitchView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
