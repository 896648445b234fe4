/*
 * Links the prompt activity's fields and click handlers to views in its layout. By default it
 * searches from the window's decor view. bt_ok is routed to the no-argument onViewClicked() and
 * tb_menu to onViewClicked(View), both through debouncing listeners. unbind reverses every
 * assignment and detaches the listeners.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddCameraDevicePromptActivity_ViewBinding implements Unbinder {
  private AddCameraDevicePromptActivity target;

  private View btOkView;

  private View tbMenuView;

  public AddCameraDevicePromptActivity_ViewBinding(AddCameraDevicePromptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraDevicePromptActivity_ViewBinding(final AddCameraDevicePromptActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw when the layout lacks the id or the view has the
    // wrong type, so both ids must exist in activity_add_camera_prompt.
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraDevicePromptActivity target = this.target;
    // Each binding can be cleared only once. A second unbind throws because target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mBtOk = null;

    // Removing the listeners drops the anonymous classes' references to the activity held through
    // the views.
    btOkView.setOnClickListener(null);
    btOkView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
