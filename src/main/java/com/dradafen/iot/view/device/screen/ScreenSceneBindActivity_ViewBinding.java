/*
 * Binds ScreenSceneBindActivity to its layout: four required views are stored in the activity's
 * fields, and a debounced click on tb_menu calls onMenuViewClicked. unbind nulls those fields,
 * removes the click listener and clears the link to the activity, and a second call to unbind
 * throws IllegalStateException.
 */
package com.dradafen.iot.view.device.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class ScreenSceneBindActivity_ViewBinding implements Unbinder {
  private ScreenSceneBindActivity target;

  private View viewTbMenu;

  public ScreenSceneBindActivity_ViewBinding(ScreenSceneBindActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenSceneBindActivity_ViewBinding(final ScreenSceneBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    viewTbMenu = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has handled, so a
    // quick double tap does not call onMenuViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenSceneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the null check above.
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
