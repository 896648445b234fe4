/*
 * Connects TimezoneSelectedActivity's view fields to its layout and sends cancel-button clicks to
 * onViewClicked. Construction looks up each required view and throws if an id is missing or has
 * the wrong type. unbind clears the fields and the click listener, and may be called only once.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class TimezoneSelectedActivity_ViewBinding implements Unbinder {
  private TimezoneSelectedActivity target;

  private View viewTvCancel;

  public TimezoneSelectedActivity_ViewBinding(TimezoneSelectedActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TimezoneSelectedActivity_ViewBinding(final TimezoneSelectedActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimezoneSelectedActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mTvCancel = null;
    target.mRv = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
