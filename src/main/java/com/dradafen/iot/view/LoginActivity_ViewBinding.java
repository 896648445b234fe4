/*
 * Looks up each view LoginActivity uses inside a source view and stores it in the activity's
 * fields, checking each one's type. The register and forgot-password links also get debounced
 * click listeners that call onViewClicked. The two link views are kept here so unbind can remove
 * those listeners. unbind clears every field and listener, and it may run only once per binding.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;

/**
 * Binds LoginActivity's views by id and wires the register and forgot-password links to
 * onViewClicked; every id is required, so a layout missing one fails at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvRegisterView;
    private View tvForgetPwdView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the source. The content view must already be set, as it
        // is in LoginActivity.initView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view under that id has a different type. The quoted text names
        // the field in that error.
        target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
        target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperPasswordEditText.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
        target.mCbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'mCbRemember'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        // The debounced listener passes a rapid double tap to onViewClicked only once, so a single
        // screen is opened.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        // Kept as a plain View, because LoginActivity only uses its visibility and its click
        // listener.
        target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            // A second unbind is treated as an error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        target.setAccount = null;
        target.setPwd = null;
        target.btLogin = null;
        target.mCbRemember = null;
        target.tvRegister = null;
        target.tvForgetPwd = null;
        target.tvCountry = null;
        target.rlCountry = null;

        // Removing the listeners stops the link views from calling back into an activity whose
        // fields are now null.
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
    }
}
