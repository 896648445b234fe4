/*
 * Connects SharedPersonActivity to its layout. It finds the empty-state view, list, add button and
 * list title by id, assigns them to the activity's fields, and routes add-button clicks to
 * onViewClicked. unbind clears the fields, detaches the listener and throws if called again.
 */
package com.dradafen.iot.view.device.settings.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SharedPersonActivity_ViewBinding implements Unbinder {
  private SharedPersonActivity target;

  private View btnAddView;

  public SharedPersonActivity_ViewBinding(SharedPersonActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SharedPersonActivity_ViewBinding(final SharedPersonActivity target, View source) {
    this.target = target;

    View view;
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    // Add-button clicks pass through ButterKnife's debouncing listener before calling
    // onViewClicked, which opens the share screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mRvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEmpty = null;
    target.mRv = null;
    target.mBtnAdd = null;
    target.mRvTitle = null;

    // Detaching the listener drops its hold on the activity through the captured target.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
