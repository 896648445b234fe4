/*
 * Binds AddMusicDeviceRecoveryActivity's guide text, help link, image and confirm button into its
 * fields with ButterKnife lookups. It routes bt_ok to onViewClicked() and tb_menu to
 * onViewClicked(View). Every lookup is required, so a layout missing any of these ids fails at
 * bind time. unbind nulls the fields, removes both listeners and throws if called twice.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddMusicDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddMusicDeviceRecoveryActivity target;

  /**
   * Held only so that unbind can detach the confirm button's listener.
   */
  private View btOkView;

  private View tbMenuView;

  public AddMusicDeviceRecoveryActivity_ViewBinding(AddMusicDeviceRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMusicDeviceRecoveryActivity_ViewBinding(final AddMusicDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    // Calls the no-argument handler, which runs the fast double-click check and opens the next
    // screen. This listener also drops taps that arrive before its re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tb_menu gets only a listener and no field, and its handler does nothing for that id.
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
    AddMusicDeviceRecoveryActivity target = this.target;
    // target is nulled on the next line, so a repeat unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mItem1 = null;
    target.mBtOk = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
