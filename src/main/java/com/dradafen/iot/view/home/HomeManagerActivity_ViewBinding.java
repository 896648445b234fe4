/*
 * Binds HomeManagerActivity: finds the list and the title-bar menu text. Clicks on the menu and on
 * the back button go to onViewClicked with the tapped view, which it switches on by id. The back
 * button has no field, only a listener. unbind clears both fields, detaches both listeners, and
 * throws if run a second time.
 */
package com.dradafen.iot.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeManagerActivity_ViewBinding implements Unbinder {
    private HomeManagerActivity target;

    private View menuView;
    private View backView;

    public HomeManagerActivity_ViewBinding(HomeManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeManagerActivity_ViewBinding(final HomeManagerActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tb_menu,"field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu,"field 'mTbMenu'", TextView.class);
        menuView = view;
        // The tapped view itself is passed on so onViewClicked can tell the menu from the back
        // button by id.
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Only a listener is needed here, so the error text names just the method.
        view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mTbMenu = null;

        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

}
