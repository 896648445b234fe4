/*
 * Looks up the three password fields by id in the activity's view tree, assigns them to the
 * activity, and routes clicks on the title menu to onViewClicked. unbind later clears those fields
 * and the listener and may run only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds RouterResetPasswordActivity's password fields by id and the title's save to onViewClicked.
 */
public class RouterResetPasswordActivity_ViewBinding implements Unbinder {
    private RouterResetPasswordActivity target;

    /**
     * Kept only so unbind can remove the menu's click listener.
     */
    private View tbMenuView;

    public RouterResetPasswordActivity_ViewBinding(RouterResetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterResetPasswordActivity_ViewBinding(final RouterResetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not an EditText, naming
        // the field in the message.
        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
        target.mEtNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'mEtNewPwd2'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RouterResetPasswordActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtOldPwd = null;
        target.mEtNewPwd = null;
        target.mEtNewPwd2 = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
