/*
 * Looks up the confirm button by resource id for DisableAccountActivity and clears it again on
 * unbind.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DisableAccountActivity_ViewBinding implements Unbinder {
  private DisableAccountActivity target;

  public DisableAccountActivity_ViewBinding(DisableAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws, naming the field, if bt_ok is missing from the layout or is not a Button.
   */
  public DisableAccountActivity_ViewBinding(DisableAccountActivity target, View source) {
    this.target = target;

    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    DisableAccountActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
  }
}
