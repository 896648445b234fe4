/*
 * ButterKnife view binding for CustomSeekBar: the constructors fill its four bound view fields
 * from a source view by id and type, and unbind clears them again.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CustomSeekBar_ViewBinding implements Unbinder {
  private CustomSeekBar target;

  public CustomSeekBar_ViewBinding(CustomSeekBar target) {
    // Searches the seek bar's own children.
    this(target, target);
  }

  public CustomSeekBar_ViewBinding(CustomSeekBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, naming the field
    // in the message.
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomSeekBar target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbLight = null;
    target.mIvLight = null;
    target.mTvLight = null;
    target.mPtvLight = null;
  }
}
