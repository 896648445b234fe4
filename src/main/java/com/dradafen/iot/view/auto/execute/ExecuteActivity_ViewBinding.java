/*
 * Connects ExecuteActivity to its layout. The constructor finds each view by id, casts it and
 * stores it in the activity's fields, and routes clicks on tb_menu and item_select to
 * onNextViewClicked and onViewClicked. The two clicked views are also kept in their own fields, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ExecuteActivity_ViewBinding implements Unbinder {
    private ExecuteActivity target;

    private View viewTbMenu;
    private View viewItemSelect;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public ExecuteActivity_ViewBinding(ExecuteActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ExecuteActivity_ViewBinding(final ExecuteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onNextViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        viewTbMenu = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextViewClicked();
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
        target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
        viewItemSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    }

    /**
     * May run only once; a second call throws. Listeners are removed so the views no longer reach
     * the activity through them.
     */
    @Override
    public void unbind() {
        ExecuteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbMenu = null;
        target.tvHint = null;
        target.mItemSelect = null;
        target.mRlTop = null;
        target.tabRoom = null;
        target.vpDevice = null;

        viewTbMenu.setOnClickListener(null);
        viewTbMenu = null;
        viewItemSelect.setOnClickListener(null);
        viewItemSelect = null;
    }
}
