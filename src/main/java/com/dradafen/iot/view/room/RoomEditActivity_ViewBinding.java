/*
 * Connects RoomEditActivity's five view fields to its layout through ButterKnife, and routes
 * clicks on the name item, the icon item and the save menu to onViewClicked. The three View fields
 * keep the clickable views so that unbind can remove their listeners.
 */
package com.dradafen.iot.view.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class RoomEditActivity_ViewBinding implements Unbinder {
  private RoomEditActivity target;

  private View view2131297717;

  private View view2131297709;

  private View view2131297791;

  public RoomEditActivity_ViewBinding(RoomEditActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RoomEditActivity_ViewBinding(final RoomEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // given in the message.
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
    target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    view2131297717 = view;
    // ButterKnife's debouncing listener filters rapid clicks before onViewClicked applies its own
    // ButtonFastUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'ssiIcon' and method 'onViewClicked'");
    target.ssiIcon = Utils.castView(view, R.id.ssi_icon, "field 'ssiIcon'", DeviceSettingItem.class);
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131297791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoomEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiName = null;
    target.ssiIcon = null;
    target.tvHint = null;
    target.rvDevice = null;
    target.tbMenu = null;

    view2131297717.setOnClickListener(null);
    view2131297717 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297791.setOnClickListener(null);
    view2131297791 = null;
  }
}
