/*
 * Connects ScanDeviceFragment to its layout: the constructor stores five views in the fragment's
 * fields and wires the tv_add_manual text view to onViewClicked, and unbind() reverses all of it.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanDeviceFragment_ViewBinding implements Unbinder {
  private ScanDeviceFragment target;

  /**
   * Held separately so unbind can detach the click listener after the fragment's field has been
   * nulled.
   */
  private View tvAddManualView;

  public ScanDeviceFragment_ViewBinding(final ScanDeviceFragment target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_add_manual, "field 'mTvAddManual' and method 'onViewClicked'");
    target.mTvAddManual = Utils.castView(view, R.id.tv_add_manual, "field 'mTvAddManual'", TextView.class);
    tvAddManualView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a burst
    // of rapid taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScanDeviceFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.mIvScan = null;
    target.mTvState = null;
    target.mTvAddManual = null;
    target.mRlDeviceContainer = null;

    // Removing the listener drops the view's reference to the fragment through the click callback.
    tvAddManualView.setOnClickListener(null);
    tvAddManualView = null;
  }
}
