/*
 * ButterKnife binding for HomeAddPopupWindow: the constructor looks up the two menu items and the
 * parent layout in the inflated popup view, and unbind clears them.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeAddPopupWindow_ViewBinding implements Unbinder {
  private HomeAddPopupWindow target;

  /**
   * The source is the inflated popup content, since a PopupWindow is not itself a view.
   */
  public HomeAddPopupWindow_ViewBinding(HomeAddPopupWindow target, View source) {
    this.target = target;

    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeAddPopupWindow target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem1 = null;
    target.mItem2 = null;
    target.mRlParent = null;
  }
}
