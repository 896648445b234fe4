/*
 * Binds LightStripColorActivity's six layout views to its fields and routes debounced clicks on
 * the edit-color view to the activity's no-argument onViewClicked(). unbind() nulls those fields
 * and then detaches the listener through the view kept here; it can run only once.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class LightStripColorActivity_ViewBinding implements Unbinder {
  private LightStripColorActivity target;

  private View view2131296790;

  public LightStripColorActivity_ViewBinding(LightStripColorActivity target) {
    // Searches from the decor view, so the layout must be set first, as initView does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripColorActivity_ViewBinding(final LightStripColorActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws IllegalStateException naming the quoted field.
    target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightStripColorActivity target = this.target;
    // A repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbColor = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mTvSaturation = null;
    target.mRlSaturation = null;
    target.mItemEditColor = null;

    // Removing the listener releases the handler that holds the activity.
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
  }
}
