/*
 * Connects SelectDeviceActivity to its layout with ButterKnife. Each required view is found by id,
 * cast and stored in the activity's fields. The select-all icon and the toolbar menu get debounced
 * click listeners that call onViewClicked and onNextViewClicked. unbind reverses all of this and
 * can run only once.
 */
package com.dradafen.iot.view.device.screen.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  private View itemSelectView;

  private View tbMenuView;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and names the field and
    // method in its message.
    view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
    target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
    itemSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSelect = null;
    target.tabRoom = null;
    target.vpDevice = null;

    // Removing the listeners stops the released views from calling back into the activity.
    itemSelectView.setOnClickListener(null);
    itemSelectView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
