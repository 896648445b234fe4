/*
 * Binds PercentSelectActivity's seek bar and label to its fields and routes clicks on the menu
 * view to onViewClicked. The menu view is stored so that unbind can remove its listener. unbind
 * nulls the fields and may run only once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PercentSelectActivity_ViewBinding implements Unbinder {
  private PercentSelectActivity target;

  private View tbMenuView;

  public PercentSelectActivity_ViewBinding(PercentSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PercentSelectActivity_ViewBinding(final PercentSelectActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups must succeed before initVariables posts to mSeekBar and before initListener
    // attaches to it.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Saving goes through this debounced listener, which suppresses repeated clicks delivered
        // in quick succession.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PercentSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mPtvTemp = null;

    // Removing the listener drops its reference to the activity held by the menu view.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
