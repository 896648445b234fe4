/*
 * Connects MainActivity's view fields to the views of its layout by id and routes clicks on six of
 * them to MainActivity.onViewClicked. Every lookup is required, so a missing id or a view of the
 * wrong type makes the constructor throw with the field named in the message. The clickable views
 * are also held here so unbind can detach their listeners. unbind then clears every field on the
 * activity and may run only once.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MainActivity target;

    /**
     * Views that have click listeners, kept only so unbind can remove those listeners.
     */
    private View rlMenuTopView;
    private View rlMenuBottomView;
    private View menuAllView;
    private View menuDeleteView;
    private View menuMoveView;
    private View menuCancelView;

    /**
     * Uses the window's decor view as the search root, so binding must happen after
     * setContentView, as MainActivity.initView does.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ScrollViewpager.class);
        // A view that is both a field and a click source is looked up once, cast for the field,
        // then given a listener. DebouncingOnClickListener drops further clicks until its posted
        // reset runs, so a rapid double tap reaches onViewClicked only once.
        view = Utils.findRequiredView(source, R.id.rl_menu_top, "field 'rlMenuTop' and method 'onViewClicked'");
        target.rlMenuTop = Utils.castView(view, R.id.rl_menu_top, "field 'rlMenuTop'", RelativeLayout.class);
        rlMenuTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_bottom, "field 'rlMenuBottom' and method 'onViewClicked'");
        target.rlMenuBottom = Utils.castView(view, R.id.rl_menu_bottom, "field 'rlMenuBottom'", RelativeLayout.class);
        rlMenuBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_all, "field 'menuAll' and method 'onViewClicked'");
        target.menuAll = Utils.castView(view, R.id.menu_all, "field 'menuAll'", TextView.class);
        menuAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // menuHint only displays text, so it gets a field and no listener.
        target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_select_hint, "field 'menuHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_delete, "field 'menuDelete' and method 'onViewClicked'");
        target.menuDelete = Utils.castView(view, R.id.menu_delete, "field 'menuDelete'", TextView.class);
        menuDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_move, "field 'menuMove' and method 'onViewClicked'");
        target.menuMove = Utils.castView(view, R.id.menu_move, "field 'menuMove'", TextView.class);
        menuMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mLlMsgPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_msg_placeholder, "field 'mLlMsgPlaceholder'", LinearLayout.class);
        target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
        target.mRbMall = Utils.findRequiredViewAsType(source, R.id.rb_mall, "field 'mRbMall'", RadioButton.class);
        target.mRbAuto = Utils.findRequiredViewAsType(source, R.id.rb_auto, "field 'mRbAuto'", RadioButton.class);
        target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRbMy'", RadioButton.class);
        // menu_cancel has no field in MainActivity. Only its listener is set, and onViewClicked
        // handles it under R.id.menu_cancel.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onViewClicked'");
        menuCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws, because target was already set to null here on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgTab = null;
        target.vpMain = null;
        target.rlMenuTop = null;
        target.rlMenuBottom = null;
        target.menuAll = null;
        target.menuHint = null;
        target.menuDelete = null;
        target.menuMove = null;
        target.mRlMain = null;
        target.mLlMsgPlaceholder = null;
        target.mRbHome = null;
        target.mRbMall = null;
        target.mRbAuto = null;
        target.mRbMy = null;

        // Removing the listeners drops the activity reference they hold through target.
        rlMenuTopView.setOnClickListener(null);
        rlMenuTopView = null;
        rlMenuBottomView.setOnClickListener(null);
        rlMenuBottomView = null;
        menuAllView.setOnClickListener(null);
        menuAllView = null;
        menuDeleteView.setOnClickListener(null);
        menuDeleteView = null;
        menuMoveView.setOnClickListener(null);
        menuMoveView = null;
        menuCancelView.setOnClickListener(null);
        menuCancelView = null;
    }
}
