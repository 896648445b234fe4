/*
 * Connects HomeDetailsActivity to its layout. The constructor finds each view by id and casts it
 * into the activity's field. For clickable rows it attaches a debouncing listener that calls the
 * matching handler. ButterKnife.bind in the activity's initView creates it. Clickable views are
 * also kept here so unbind can detach their listeners; unbind nulls the activity's fields and may
 * run only once.
 */
package com.dradafen.iot.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class HomeDetailsActivity_ViewBinding implements Unbinder {
    private HomeDetailsActivity target;

    private View homeNameView;
    private View roomMgrView;
    private View deleteView;
    private View addMemberView;
    private View qrcodeView;

    public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target) {
        // The window's decor view is the search root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public HomeDetailsActivity_ViewBinding(final HomeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is not in the layout. The
        // quoted text names the field or method in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.si_home_name, "field 'mSiHomeName' and method 'onViewHomeNameClicked'");
        target.mSiHomeName = Utils.castView(view, R.id.si_home_name, "field 'mSiHomeName'", SettingItem.class);
        homeNameView = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double
        // tap does not open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewHomeNameClicked();
            }
        });
        target.mSiHomeLocation = Utils.findRequiredViewAsType(source, R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.si_room_mgr, "field 'mSiRoomMgr' and method 'onViewRoomMgrClicked'");
        target.mSiRoomMgr = Utils.castView(view, R.id.si_room_mgr, "field 'mSiRoomMgr'", SettingItem.class);
        roomMgrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewRoomMgrClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // item_icon1 is the add-member icon whose visibility the activity toggles by user type.
        // Tapping it calls onViewClickedAdd.
        view = Utils.findRequiredView(source, R.id.item_icon1, "field 'mItemIcon1' and method 'onViewClickedAdd'");
        target.mItemIcon1 = Utils.castView(view, R.id.item_icon1, "field 'mItemIcon1'", ImageView.class);
        this.addMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.si_home_qrcode, "field 'mSiHomeQrcode' and method 'onViewQRClicked'");
        target.mSiHomeQrcode = Utils.castView(view, R.id.si_home_qrcode, "field 'mSiHomeQrcode'", SettingItem.class);
        this.qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewQRClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomeDetailsActivity target = this.target;
        // A second unbind throws instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mSiHomeName = null;
        target.mSiHomeLocation = null;
        target.mSiRoomMgr = null;
        target.mBtnDelete = null;
        target.mItemIcon1 = null;
        target.mSiHomeQrcode = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        homeNameView.setOnClickListener(null);
        homeNameView = null;
        roomMgrView.setOnClickListener(null);
        roomMgrView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addMemberView.setOnClickListener(null);
        addMemberView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
