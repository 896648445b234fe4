/*
 * Finds MemberEditActivity's six views by id and assigns them to its fields. No listeners are
 * attached here; the activity wires its own clicks per permission in initViewWithAuth. unbind
 * nulls the fields and throws if called a second time.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class MemberEditActivity_ViewBinding implements Unbinder {
    private MemberEditActivity target;

    /**
     * With no root given, the activity's decor view is used for every lookup.
     */
    public MemberEditActivity_ViewBinding(MemberEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberEditActivity_ViewBinding(MemberEditActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is missing or the view
        // has the wrong type, so a layout without any of the six fails at bind time.
        target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        target.mIvAdmin = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
        // Both rows must be DeviceSettingItem, because the activity calls setItemContent and
        // getContent on them.
        target.mSsiName = Utils.findRequiredViewAsType(source, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
        target.mSsiAccount = Utils.findRequiredViewAsType(source, R.id.ssi_account, "field 'mSsiAccount'", DeviceSettingItem.class);
    }

    @Override
    public void unbind() {
        MemberEditActivity target = this.target;
        // A second unbind throws, because the target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared; any click listeners the activity set stay on the views.
        target.mTbMenu = null;
        target.mIvAdmin = null;
        target.mBtnDelete = null;
        target.mRlAdmin = null;
        target.mSsiName = null;
        target.mSsiAccount = null;
    }
}
