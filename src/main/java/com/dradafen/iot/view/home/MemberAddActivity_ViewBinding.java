/*
 * Finds MemberAddActivity's views by id and assigns them to its fields. tb_menu and iv_admin are
 * hooked to onViewClicked through debouncing listeners. unbind clears the fields, removes those
 * two listeners and throws if called twice.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class MemberAddActivity_ViewBinding implements Unbinder {
    private MemberAddActivity target;

    /**
     * The two clickable views are kept here so unbind can remove the listeners it set.
     */
    private View mTbMenuView;
    private View mIvAdminView;

    /**
     * With no root given, the activity's decor view is used for every lookup.
     */
    public MemberAddActivity_ViewBinding(MemberAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberAddActivity_ViewBinding(final MemberAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is missing from the
        // layout, and castView throws if the view is not a TextView, so a layout mismatch fails at
        // bind time.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        mTbMenuView = view;
        // The debouncing listener ignores a second click that arrives while the first is still
        // being handled, so a quick double tap on save does not send two add requests in that
        // window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both inputs must be SuperEditText in the layout, or the lookup throws.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", SuperEditText.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", SuperEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_admin, "field 'mIvAdmin' and method 'onViewClicked'");
        target.mIvAdmin = Utils.castView(view, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
        mIvAdminView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
        // The admin row and its description are bound here because initVariables may hide them.
        target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
        target.mItemAuthDesp = Utils.findRequiredViewAsType(source, R.id.item_auth_desp, "field 'mItemAuthDesp'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberAddActivity target = this.target;
        // A second unbind throws, because the target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbMenu = null;
        target.mTvName = null;
        target.mTvAccount = null;
        target.mIvAdmin = null;
        target.mTvDesp = null;
        target.mRlAdmin = null;
        target.mItemAuthDesp = null;

        // The listeners are removed so the views no longer hold the activity through their click
        // callbacks.
        mTbMenuView.setOnClickListener(null);
        mTbMenuView = null;
        mIvAdminView.setOnClickListener(null);
        mIvAdminView = null;
    }
}
