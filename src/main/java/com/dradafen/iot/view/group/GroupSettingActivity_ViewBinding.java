/*
 * Connects GroupSettingActivity to its layout. The constructor looks up the name and devices
 * setting items, the delete button and the title text by id, and stores them in the activity's
 * fields. Clicks on the first three are routed to the activity's onViewClicked. Those three
 * clickable views are also kept here so that unbind can detach their listeners, and unbind may run
 * only once per binding.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GroupSettingActivity target;

  private View viewSsiUpdateName;

  private View viewSsiDevices;

  private View viewBtnDelete;

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a layout missing any of
    // these ids fails here rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    viewSsiUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_devices, "field 'mSsiDevices' and method 'onViewClicked'");
    target.mSsiDevices = Utils.castView(view, R.id.ssi_devices, "field 'mSsiDevices'", DeviceSettingItem.class);
    viewSsiDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound without a click listener, so no view field is kept for it and unbind only
    // clears the activity field.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiUpdateName = null;
    target.mSsiDevices = null;
    target.mBtnDelete = null;
    target.mTbTitle = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captures target.
    viewSsiUpdateName.setOnClickListener(null);
    viewSsiUpdateName = null;
    viewSsiDevices.setOnClickListener(null);
    viewSsiDevices = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
