/*
 * Generated ButterKnife binding for BleDeviceUpdateActivity that looks up its status image, update
 * button, note icon, version and content texts, updating label, horizontal progress bar and middle
 * text within the given view. The one-argument constructor searches the whole window's decor view.
 * Each lookup is required, so a missing id or a view of another type stops binding with an
 * exception.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BleDeviceUpdateActivity_ViewBinding implements Unbinder {
  private BleDeviceUpdateActivity target;

  public BleDeviceUpdateActivity_ViewBinding(BleDeviceUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleDeviceUpdateActivity_ViewBinding(BleDeviceUpdateActivity target, View source) {
    this.target = target;

    target.sdvState = Utils.findRequiredViewAsType(source, R.id.sdv_state, "field 'sdvState'", ImageView.class);
    target.btUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'btUpdate'", Button.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.is_updating_text = Utils.findRequiredViewAsType(source, R.id.is_updating_text,
        "field 'is_updating_text'", TextView.class);
    target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
    target.bt_middle_text = Utils.findRequiredViewAsType(source, R.id.bt_middle_text, "field 'bt_middle_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // touching a released activity.
    BleDeviceUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all eight bound views; they stay null until another
    // binding is created.
    target.sdvState = null;
    target.btUpdate = null;
    target.ivNote = null;
    target.tvVersion = null;
    target.tvContent = null;
    target.is_updating_text = null;
    target.progress_bar_h = null;
    target.bt_middle_text = null;
  }
}
