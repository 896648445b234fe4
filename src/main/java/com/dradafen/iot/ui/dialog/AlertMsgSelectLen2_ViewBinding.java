/*
 * Assigns the four view fields of AlertMsgSelectLen2 from the views with ids title, item_5m,
 * item_10m and alert_cancel, and clears them again in unbind(). ButterKnife.bind on the dialog
 * reaches the one-argument constructor, which searches the dialog's decor view, so setContentView
 * must run first. Each lookup is required: a missing or wrongly typed view raises an exception
 * that names the field instead of leaving it null.
 */
package com.dradafen.iot.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertMsgSelectLen2_ViewBinding implements Unbinder {
  private AlertMsgSelectLen2 target;

  @UiThread
  public AlertMsgSelectLen2_ViewBinding(AlertMsgSelectLen2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertMsgSelectLen2_ViewBinding(AlertMsgSelectLen2 target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mItem5m = Utils.findRequiredViewAsType(source, R.id.item_5m, "field 'mItem5m'", TextView.class);
    target.mItem10m = Utils.findRequiredViewAsType(source, R.id.item_10m, "field 'mItem10m'", TextView.class);
    target.mAlertCancel = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertMsgSelectLen2 target = this.target;
    // The target reference is cleared first, so a second unbind() fails this null check and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mItem5m = null;
    target.mItem10m = null;
    target.mAlertCancel = null;
  }
}
