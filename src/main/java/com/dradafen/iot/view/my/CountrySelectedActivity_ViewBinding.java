/*
 * Connects CountrySelectedActivity's list and search fields to views looked up by resource id. It
 * routes clicks on the title bar menu to onViewClicked, and unbind clears those references and the
 * listener.
 */
package com.dradafen.iot.view.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CountrySelectedActivity_ViewBinding implements Unbinder {
  private CountrySelectedActivity target;

  private View tbMenu;

  /**
   * The window's decor view is the lookup root, so the ids are searched across the whole activity
   * layout.
   */
  public CountrySelectedActivity_ViewBinding(CountrySelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountrySelectedActivity_ViewBinding(final CountrySelectedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenu = view;
    // The debouncing listener ignores a click that arrives right after a previous one, so a quick
    // double tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CountrySelectedActivity target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvSearch = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // callback.
    tbMenu.setOnClickListener(null);
    tbMenu = null;
  }
}
