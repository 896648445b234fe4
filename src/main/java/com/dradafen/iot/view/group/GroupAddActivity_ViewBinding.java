/*
 * Binds GroupAddActivity's layout views into the activity's fields and sends clicks on three of
 * them to the activity's onViewClicked. The constructor looks up each view by id under the source
 * view, and each lookup is required, so a missing id or a view of the wrong type fails right away
 * with the quoted field description. The three clickable views are kept here only so unbind can
 * take their listeners off. unbind may run once; a second call throws.
 */
package com.dradafen.iot.view.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class GroupAddActivity_ViewBinding implements Unbinder {
    private GroupAddActivity target;

    private View ssiNameView;
    private View tbMenuView;
    private View selectAllView;

    /**
     * The window's decor view is the root for every lookup, so the activity's content view must
     * already be set when this runs.
     */
    public GroupAddActivity_ViewBinding(GroupAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
        this.target = target;

        View view;
        //Unbinder设置view==null 注意释放内存
        //onViewClicked避免重复点击或者点击按钮过快
        view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
        target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
        ssiNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvHint and rvDevice are bound as fields only and get no click listener.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        // The select_all view is stored in the activity's mItemSelectAll field.
        target.mItemSelectAll = Utils.castView(view, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupAddActivity target = this.target;
        // Clearing target before anything else means a repeated unbind throws instead of running
        // on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssiName = null;
        target.tvHint = null;
        target.rvDevice = null;
        target.tbMenu = null;
        target.mItemSelectAll = null;

        // Removing the listeners matters because each anonymous listener captures target and would
        // otherwise keep the activity reachable from its view.
        ssiNameView.setOnClickListener(null);
        ssiNameView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
