/*
 * Connects SocketSettingActivity's view fields and click handling to its layout. The constructor
 * finds each required view under a root, casts it into the activity's field and forwards its
 * clicks to onViewClicked. unbind undoes all of this and may run only once. The view fields keep
 * the clickable views so unbind can detach their listeners.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SocketSettingActivity_ViewBinding implements Unbinder {
  private SocketSettingActivity target;

  private View view2131297731;

  private View view2131297732;

  private View view2131297730;

  private View view2131297913;

  private View view2131297791;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public SocketSettingActivity_ViewBinding(SocketSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocketSettingActivity_ViewBinding(final SocketSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout; castView
    // then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ssi_update_icon, "field 'ssiUpdateIcon' and method 'onViewClicked'");
    target.ssiUpdateIcon = Utils.castView(view, R.id.ssi_update_icon, "field 'ssiUpdateIcon'", DeviceSettingItem.class);
    view2131297731 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them, on top of
    // the ButtonFastUtil check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClicked'");
    target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
    view2131297732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    // ssi_update_device also forwards its clicks, but onViewClicked has no case for its id, so its
    // switch takes no action for it.
    view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClicked'");
    target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are only located and cast.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Views bound only for clicks get no field in the activity; the reference is kept here so
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "method 'onViewClicked'");
    view2131297913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131297791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketSettingActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout, and any later use
    // of them throws NullPointerException.
    target.ssiUpdateIcon = null;
    target.ssiUpdateName = null;
    target.cbUpdate = null;
    target.ssiUpdateDevice = null;
    target.tbTitle = null;

    // Listeners are removed so the views stop holding the anonymous listeners that reference the
    // activity.
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131297913.setOnClickListener(null);
    view2131297913 = null;
    view2131297791.setOnClickListener(null);
    view2131297791 = null;
  }
}
