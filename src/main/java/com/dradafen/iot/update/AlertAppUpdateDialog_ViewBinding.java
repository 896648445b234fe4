/*
 * Fills the dialog's five text-view fields by id and clears them on unbind. Views are looked up in
 * a given view, or by default in the dialog window's decor view.
 */
package com.dradafen.iot.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertAppUpdateDialog_ViewBinding implements Unbinder {
  private AlertAppUpdateDialog target;

  @UiThread
  public AlertAppUpdateDialog_ViewBinding(AlertAppUpdateDialog target) {
    // The decor view only holds the dialog views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertAppUpdateDialog_ViewBinding(AlertAppUpdateDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the field name is
    // put in the error message.
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'mAlertTitle'", TextView.class);
    target.mAlertUpdateInfo = Utils.findRequiredViewAsType(source, R.id.alert_update_info, "field 'mAlertUpdateInfo'", TextView.class);
    target.mAlertContent = Utils.findRequiredViewAsType(source, R.id.alert_content, "field 'mAlertContent'", TextView.class);
    target.mAlertCancel = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertAppUpdateDialog target = this.target;
    // Unbinding can happen only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding is marked spent even while the fields
    // are being reset.
    this.target = null;

    target.mAlertTitle = null;
    target.mAlertUpdateInfo = null;
    target.mAlertContent = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;
  }
}
