/*
 * Binds LightColorEditActivity's view fields to their layout ids and routes clicks on the tb_menu
 * view to onViewClicked. The constructor looks up each required view, and unbind clears the fields
 * and the click listener again.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.iot.R;

public class LightColorEditActivity_ViewBinding implements Unbinder {
  private LightColorEditActivity target;

  private View tbMenuView;

  public LightColorEditActivity_ViewBinding(LightColorEditActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LightColorEditActivity_ViewBinding(final LightColorEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all seven views.
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mRvCustomColor = Utils.findRequiredViewAsType(source, R.id.rv_custom_color, "field 'mRvCustomColor'", RecyclerView.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcColorSeekBar1.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // The debouncing listener drops repeated taps arriving before the previous one is handled, so
    // a double tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightColorEditActivity target = this.target;
    // A second unbind fails because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvColor = null;
    target.mRvCustomColor = null;
    target.mArcSeekBar = null;
    target.mItemCurrentColor = null;
    target.mSbColorSaturation = null;
    target.mPtvTempSaturation = null;
    target.mTbSetting = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
