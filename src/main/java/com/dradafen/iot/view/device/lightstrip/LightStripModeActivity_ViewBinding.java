/*
 * Connects a LightStripModeActivity to its views. The constructor finds the speed SignSeekBar and
 * six mode ImageViews and writes them into the activity's fields. It then gives each of six
 * rl_mode containers a click listener that passes the clicked view to target.onViewClicked. The
 * containers are kept in fields so that unbind can detach their listeners. Every lookup is
 * required, so the layout must be inflated before construction, and unbind may run only once.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.zhouyou.view.seekbar.SignSeekBar;

public class LightStripModeActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; once it is null, a repeated unbind is detected.
   */
  private LightStripModeActivity target;

  /**
   * Each of the six view fields holds one rl_mode container so unbind can clear its listener.
   * Which container goes into which field is fixed in the constructor, not by the order of the
   * fields.
   */
  private View view7f0802ab;

  private View view7f0802bd;

  private View view7f0802bf;

  private View view7f0802c1;

  private View view7f0802c3;

  private View view7f0802c5;

  public LightStripModeActivity_ViewBinding(LightStripModeActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripModeActivity_ViewBinding(final LightStripModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. A layout change that drops or retypes any of these views therefore breaks
    // construction.
    target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekbar'", SignSeekBar.class);
    target.ivMode2 = Utils.findRequiredViewAsType(source, R.id.iv_mode_2, "field 'ivMode2'", ImageView.class);
    target.ivMode3 = Utils.findRequiredViewAsType(source, R.id.iv_mode_3, "field 'ivMode3'", ImageView.class);
    target.ivMode1 = Utils.findRequiredViewAsType(source, R.id.iv_mode_1, "field 'ivMode1'", ImageView.class);
    target.ivMode5 = Utils.findRequiredViewAsType(source, R.id.iv_mode_5, "field 'ivMode5'", ImageView.class);
    target.ivMode4 = Utils.findRequiredViewAsType(source, R.id.iv_mode_4, "field 'ivMode4'", ImageView.class);
    target.ivMode6 = Utils.findRequiredViewAsType(source, R.id.iv_mode_6, "field 'ivMode6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "method 'onViewClicked'");
    view7f0802ab = view;
    // DebouncingOnClickListener suppresses a rapid repeat click before doClick runs. All six
    // handlers call the same onViewClicked and pass the clicked container as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "method 'onViewClicked'");
    view7f0802bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_3, "method 'onViewClicked'");
    view7f0802c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_4, "method 'onViewClicked'");
    view7f0802c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_5, "method 'onViewClicked'");
    view7f0802c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_6, "method 'onViewClicked'");
    view7f0802bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightStripModeActivity target = this.target;
    // A second unbind throws here instead of failing later on the view fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedSeekbar = null;
    target.ivMode2 = null;
    target.ivMode3 = null;
    target.ivMode1 = null;
    target.ivMode5 = null;
    target.ivMode4 = null;
    target.ivMode6 = null;

    // Removing each listener drops the anonymous class's hold on the target, so the views no
    // longer keep the activity reachable.
    view7f0802ab.setOnClickListener(null);
    view7f0802ab = null;
    view7f0802bf.setOnClickListener(null);
    view7f0802bf = null;
    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
    view7f0802c5.setOnClickListener(null);
    view7f0802c5 = null;
    view7f0802c1.setOnClickListener(null);
    view7f0802c1 = null;
    view7f0802bd.setOnClickListener(null);
    view7f0802bd = null;
  }
}
