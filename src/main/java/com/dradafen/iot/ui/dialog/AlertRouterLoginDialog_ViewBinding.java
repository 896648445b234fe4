/*
 * Connects an AlertRouterLoginDialog to its layout. The constructor looks up the two input fields
 * and two buttons by id and assigns them to the dialog's fields. It routes both button clicks
 * through debouncing listeners to onViewClicked. unbind reverses this once, clearing the fields
 * and the click listeners; a second call throws IllegalStateException.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class AlertRouterLoginDialog_ViewBinding implements Unbinder {
  private AlertRouterLoginDialog target;

  private View view2131296334;

  private View view2131296343;

  public AlertRouterLoginDialog_ViewBinding(AlertRouterLoginDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlertRouterLoginDialog_ViewBinding(final AlertRouterLoginDialog target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearableEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    // The raw button views are kept so unbind can remove their click listeners later.
    view2131296334 = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AlertRouterLoginDialog target = this.target;
    // target doubles as the bound flag, and it is cleared before the fields so the check guards
    // later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPassword = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;

    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
