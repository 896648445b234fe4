/*
 * Connects GroupEditActivity's layout to its fields and click handlers. The toolbar menu view
 * calls onViewClicked. The two select-all views, the move entry and the cancel entry all call
 * onMenuViewClicked, where the activity tells them apart by the clicked view. Each lookup is
 * required, so a missing id or a mismatched type fails during binding with the quoted description.
 * Five clickable views are held here only so unbind can take their listeners off. unbind clears
 * the activity's six bound fields and may run once.
 */
package com.dradafen.iot.view.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GroupEditActivity_ViewBinding implements Unbinder {
    private GroupEditActivity target;

    private View tbMenuView;
    private View itemSelectAllView;
    private View selectAllTopView;
    private View menuMoveView;
    private View itemCancelView;

    public GroupEditActivity_ViewBinding(GroupEditActivity target) {
        // The decor view is the lookup root, so the activity's content view has to be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public GroupEditActivity_ViewBinding(final GroupEditActivity target, View source) {
        this.target = target;

        // view is reused for each clickable lookup; its value is copied into the matching field
        // before the next lookup overwrites it.
        View view;
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // The bottom menu container is bound as a field only; the clickable entries inside it are
        // wired one by one below.
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        // The bottom-menu select-all and the top select-all both route to the same
        // onMenuViewClicked handler.
        view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onMenuViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        itemSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onMenuViewClicked'");
        target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        selectAllTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuViewClicked(p0);
            }
        });
        // menu_move and item_cancel only get a listener and no activity field, so this binding is
        // the only holder of those two views.
        view = Utils.findRequiredView(source, R.id.menu_move, "method 'onMenuViewClicked'");
        menuMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onMenuViewClicked'");
        itemCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupEditActivity target = this.target;
        // Nulling target first makes a second call fail here before any field or listener is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the six fields set in the constructor is cleared, so the activity must not use
        // them after unbind.
        target.rvDevice = null;
        target.tbMenu = null;
        target.tvHint = null;
        target.mLlBottomMenu = null;
        target.mItemSelectAll = null;
        target.mSelectAllTop = null;

        // All five listeners come off because each one captures target and would keep the activity
        // alive through its view.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        itemSelectAllView.setOnClickListener(null);
        itemSelectAllView = null;
        selectAllTopView.setOnClickListener(null);
        selectAllTopView = null;
        menuMoveView.setOnClickListener(null);
        menuMoveView = null;
        itemCancelView.setOnClickListener(null);
        itemCancelView = null;
    }
}
