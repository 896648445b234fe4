/*
 * Assigns TestUiActivity's two seek bars from the layout by id when ButterKnife.bind runs, and
 * nulls them again on unbind.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class TestUiActivity_ViewBinding implements Unbinder {
  private TestUiActivity target;

  public TestUiActivity_ViewBinding(TestUiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestUiActivity_ViewBinding(TestUiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a SeekBar.
    target.mLeftSeekbar = Utils.findRequiredViewAsType(source, R.id.left_seekbar, "field 'mLeftSeekbar'", SeekBar.class);
    target.mRightSeekbar = Utils.findRequiredViewAsType(source, R.id.right_seekbar, "field 'mRightSeekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    TestUiActivity target = this.target;
    // Calling unbind twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftSeekbar = null;
    target.mRightSeekbar = null;
  }
}
