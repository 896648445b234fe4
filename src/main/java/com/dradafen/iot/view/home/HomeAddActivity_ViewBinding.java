/*
 * Connects HomeAddActivity to its layout. The constructor looks up the room grid, relocate icon,
 * location item and name field by id into the activity's fields. It routes clicks on the relocate
 * icon, the location item and the toolbar menu and back buttons to onViewClicked. The four
 * clickable views are kept so that unbind can remove their listeners. unbind clears all of this
 * and may run only once.
 */
package com.dradafen.iot.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class HomeAddActivity_ViewBinding implements Unbinder {
  private HomeAddActivity target;

  private View viewItemCheckLocation;

  private View viewSiHomeLocation;

  private View viewTbMenu;

  private View viewTbBack;

  public HomeAddActivity_ViewBinding(HomeAddActivity target) {
    // Without an explicit root, lookups run under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeAddActivity_ViewBinding(final HomeAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw when an id is absent, so each id here must
    // exist in activity_home_add's view tree.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_checkLocation, "field 'mItemCheckLocation' and method 'onViewClicked'");
    target.mItemCheckLocation = Utils.castView(view, R.id.item_checkLocation, "field 'mItemCheckLocation'", ImageView.class);
    viewItemCheckLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_home_location, "field 'mSiHomeLocation' and method 'onViewClicked'");
    target.mSiHomeLocation = Utils.castView(view, R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
    viewSiHomeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtHomeName = Utils.findRequiredViewAsType(source, R.id.et_home_name, "field 'mEtHomeName'", EditText.class);
    // The toolbar buttons are only click targets, so no activity field is set for them, yet their
    // ids are still required.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    viewTbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeAddActivity target = this.target;
    // target doubles as the bound flag, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mItemCheckLocation = null;
    target.mSiHomeLocation = null;
    target.mEtHomeName = null;

    // Removing the listeners drops their references to the activity, since each one captures
    // target.
    viewItemCheckLocation.setOnClickListener(null);
    viewItemCheckLocation = null;
    viewSiHomeLocation.setOnClickListener(null);
    viewSiHomeLocation = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewTbBack.setOnClickListener(null);
    viewTbBack = null;
  }
}
