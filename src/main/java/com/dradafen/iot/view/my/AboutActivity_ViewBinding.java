/*
 * Wires AboutActivity's views and clicks with Butter Knife. The constructor finds each required
 * view under the source root, assigns the typed fields on the target and attaches debounced click
 * listeners; unbind reverses all of it. The three setting items route to onViewClicked(View),
 * while the hidden text view routes to the no-argument onViewClicked().
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Views kept only so unbind can detach their click listeners.
   */
  private View siUpdateView;
  private View siUserProtocolView;
  private View siPrivateView;
  private View tvHiddenView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing, and the cast
    // checks the view's type. A layout without these ids therefore fails here rather than later.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_update, "field 'mSiUpdate' and method 'onViewClicked'");
    target.mSiUpdate = Utils.castView(view, R.id.si_update, "field 'mSiUpdate'", SettingItem.class);
    siUpdateView = view;
    // Debounced: after one click, clicks on any debounced view are ignored until the main thread
    // re-enables them. The clicked view is then forwarded so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_user_protocol, "field 'mSiUserProtocol' and method 'onViewClicked'");
    target.mSiUserProtocol = Utils.castView(view, R.id.si_user_protocol, "field 'mSiUserProtocol'", SettingItem.class);
    siUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_private, "field 'mSiPrivate' and method 'onViewClicked'");
    target.mSiPrivate = Utils.castView(view, R.id.si_private, "field 'mSiPrivate'", SettingItem.class);
    siPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, with no field; its tap goes to the no-argument handler that
    // drives the debug dialog.
    view = Utils.findRequiredView(source, R.id.tv_hidden, "method 'onViewClicked'");
    tvHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target, the fields and the listeners drops every reference this binding holds to
    // the activity and its views.
    this.target = null;

    target.tvVersion = null;
    target.mSiUpdate = null;
    target.mSiUserProtocol = null;
    target.mSiPrivate = null;

    siUpdateView.setOnClickListener(null);
    siUpdateView = null;
    siUserProtocolView.setOnClickListener(null);
    siUserProtocolView = null;
    siPrivateView.setOnClickListener(null);
    siPrivateView = null;
    tvHiddenView.setOnClickListener(null);
    tvHiddenView = null;
  }
}
