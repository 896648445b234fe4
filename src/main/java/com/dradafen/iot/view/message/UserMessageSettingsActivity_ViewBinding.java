/*
 * Wires UserMessageSettingsActivity's ssiIgnore field to its do-not-disturb row when constructed,
 * and clears it again on unbind; unbind may run only once.
 */
package com.dradafen.iot.view.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds UserMessageSettingsActivity's do-not-disturb row by id.
 */
public class UserMessageSettingsActivity_ViewBinding implements Unbinder {
    private UserMessageSettingsActivity target;

    public UserMessageSettingsActivity_ViewBinding(UserMessageSettingsActivity target) {
        // The one-argument form searches the activity's whole window, so setContentView must
        // already have inflated the row.
        this(target, target.getWindow().getDecorView());
    }

    public UserMessageSettingsActivity_ViewBinding(final UserMessageSettingsActivity target, View source) {
        this.target = target;

        target.ssiIgnore = Utils.findRequiredViewAsType(source, R.id.ssi_ignore, "field 'ssiIgnore'", DeviceSettingItem.class);
    }

    @Override
    public void unbind() {
        UserMessageSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of nulling the field twice.
        this.target = null;

        target.ssiIgnore = null;
    }
}
