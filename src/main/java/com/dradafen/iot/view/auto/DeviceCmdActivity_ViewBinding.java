/*
 * Looks up the activity's command list and menu button in its view tree, assigns the list to the
 * activity field, and routes menu clicks to onViewClicked through a listener that filters rapid
 * repeats; unbind reverses this and can run only once.
 */
package com.dradafen.iot.view.auto;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DeviceCmdActivity_ViewBinding implements Unbinder {
  private DeviceCmdActivity target;

  private View viewMenu;

  @UiThread
  public DeviceCmdActivity_ViewBinding(DeviceCmdActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCmdActivity_ViewBinding(final DeviceCmdActivity target, View source) {
    this.target = target;

    target.rvCmd = Utils.findRequiredViewAsType(source, R.id.rv_cmd, "field 'rvCmd'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCmdActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCmd = null;

    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
