/*
 * Binds SafeActivity's three SuperPasswordEditText fields and OK button by id when constructed,
 * and nulls them on unbind. findRequiredViewAsType throws if an id is missing from the layout or
 * its view has another type, so the layout must hold all four. Unbind works once; because target
 * is cleared first, a second call throws.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperPasswordEditText;

/**
 * Binds SafeActivity's password fields and button by id; every id is required.
 */
public class SafeActivity_ViewBinding implements Unbinder {
    private SafeActivity target;

    public SafeActivity_ViewBinding(SafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the view tree that is searched. The one-argument form passes the activity's decor
     * view, so setContentView must run before binding.
     */
    public SafeActivity_ViewBinding(final SafeActivity target, View source) {
        this.target = target;

        target.setOldPwd = Utils.findRequiredViewAsType(source, R.id.set_old_pwd, "field 'setOldPwd'", SuperPasswordEditText.class);
        target.setNewPwd = Utils.findRequiredViewAsType(source, R.id.set_new_pwd, "field 'setNewPwd'", SuperPasswordEditText.class);
        target.setNewPwd2 = Utils.findRequiredViewAsType(source, R.id.set_new_pwd2, "field 'setNewPwd2'", SuperPasswordEditText.class);
        target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    }

    @Override
    public void unbind() {
        SafeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.setOldPwd = null;
        target.setNewPwd = null;
        target.setNewPwd2 = null;
        target.btOk = null;
    }
}
