/*
 * Binds SocketActivity's views by id from a root view into the activity's fields. It sends clicks
 * on the on/off, guard, time and timer icons, and on the settings and share buttons, to
 * onViewClicked(View). The constructor performs every lookup and listener setup, and unbind undoes
 * them by clearing the activity's fields and removing each listener. A missing view, or one of the
 * wrong type, makes binding fail with an exception that names the field.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;

public class SocketActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field and uses null here to reject a second call.
   */
  private SocketActivity target;

  /**
   * Views with click listeners are held here so unbind can detach them. The settings and share
   * buttons exist only here, not as activity fields.
   */
  private View viewTbSetting;

  private View viewTbShare;

  private View viewIvTime;

  private View viewIvTimer;

  private View viewIvGuard;

  private View viewIvOnoff;

  public SocketActivity_ViewBinding(SocketActivity target) {
    // Searches the window's decor view, which holds the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SocketActivity_ViewBinding(final SocketActivity target, View source) {
    this.target = target;

    View view;
    target.llSocket = Utils.findRequiredViewAsType(source, R.id.ll_socket, "field 'llSocket'", LinearLayout.class);
    target.llSocketInfo = Utils.findRequiredViewAsType(source, R.id.ll_socket_info, "field 'llSocketInfo'", LinearLayout.class);
    target.ivSocketIcon = Utils.findRequiredViewAsType(source, R.id.iv_socket_icon, "field 'ivSocketIcon'", ImageView.class);
    // findRequiredView followed by castView is used when one view needs both a field and a
    // listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_onoff, "field 'ivOnoff' and method 'onViewClicked'");
    target.ivOnoff = Utils.castView(view, R.id.iv_onoff, "field 'ivOnoff'", ImageView.class);
    viewIvOnoff = view;
    // Each listener is a DebouncingOnClickListener, which ignores further clicks until the main
    // thread's next loop pass, so quick taps on several icons reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guard, "field 'ivGuard' and method 'onViewClicked'");
    target.ivGuard = Utils.castView(view, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    viewIvGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    viewIvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timer, "field 'ivTimer' and method 'onViewClicked'");
    target.ivTimer = Utils.castView(view, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
    viewIvTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener, so they are fetched and cast in one call.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.siiPower = Utils.findRequiredViewAsType(source, R.id.sii_power, "field 'siiPower'", SocketInfoItem.class);
    target.siiUse = Utils.findRequiredViewAsType(source, R.id.sii_use, "field 'siiUse'", SocketInfoItem.class);
    target.siiVoltage = Utils.findRequiredViewAsType(source, R.id.sii_voltage, "field 'siiVoltage'", SocketInfoItem.class);
    target.siiAmpere = Utils.findRequiredViewAsType(source, R.id.sii_ampere, "field 'siiAmpere'", SocketInfoItem.class);
    target.siiElectricity = Utils.findRequiredViewAsType(source, R.id.sii_electricity, "field 'siiElectricity'", SocketInfoItem.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.abAlert = Utils.findRequiredViewAsType(source, R.id.ab_alert, "field 'abAlert'", AlertBar.class);
    // These toolbar buttons are wired by id only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share click goes to the same handler, which picks its action from the view id.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    viewTbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SocketActivity target = this.target;
    // A second unbind throws here before it can touch the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding.
    target.llSocket = null;
    target.llSocketInfo = null;
    target.ivSocketIcon = null;
    target.ivOnoff = null;
    target.ivGuard = null;
    target.ivTime = null;
    target.ivTimer = null;
    target.tvState = null;
    target.siiPower = null;
    target.siiUse = null;
    target.siiVoltage = null;
    target.siiAmpere = null;
    target.siiElectricity = null;
    target.tbTitle = null;
    target.abAlert = null;

    // Listeners are removed so the views no longer reference the anonymous listeners that capture
    // the activity.
    viewIvOnoff.setOnClickListener(null);
    viewIvOnoff = null;
    viewIvGuard.setOnClickListener(null);
    viewIvGuard = null;
    viewIvTime.setOnClickListener(null);
    viewIvTime = null;
    viewIvTimer.setOnClickListener(null);
    viewIvTimer = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
    viewTbShare.setOnClickListener(null);
    viewTbShare = null;
  }
}
