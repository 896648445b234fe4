/*
 * Fills a MenuListDialog's view fields from a view tree and clears them again later. The
 * constructor looks up each id in the source view and writes the typed result straight into the
 * matching dialog field. unbind nulls the same fields and drops the dialog reference. Construction
 * must run after the dialog's layout is set, and unbind may be called only once.
 */
package com.dradafen.iot.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MenuListDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are written. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private MenuListDialog target;

    /**
     * Uses the dialog window's decor view as the search root, so each id is looked up across the
     * whole window content.
     */
    public MenuListDialog_ViewBinding(MenuListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing from source or the view has another type, and the
     * quoted field name appears in that error. All twenty ids must therefore exist in the layout
     * before this runs.
     */
    public MenuListDialog_ViewBinding(MenuListDialog target, View source) {
        this.target = target;

        target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
        target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
        target.mAlertList = Utils.findRequiredViewAsType(source, R.id.alert_list, "field 'mAlertList'", RecyclerView.class);
        target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
        target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
        target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
        target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
        target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
        target.mTvSpeedOld = Utils.findRequiredViewAsType(source, R.id.tv_speed_old, "field 'mTvSpeedOld'", TextView.class);
        target.mSbSpeedOld = Utils.findRequiredViewAsType(source, R.id.sb_speed_old, "field 'mSbSpeedOld'", SeekBar.class);
        target.mRlSpeedOld = Utils.findRequiredViewAsType(source, R.id.rl_speed_old, "field 'mRlSpeedOld'", RelativeLayout.class);
        target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
        target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
        target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
        target.mIvSpeedOld = Utils.findRequiredViewAsType(source, R.id.iv_speed_old, "field 'mIvSpeedOld'", ImageView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
        target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the dialog into a local before clearing the field, so the nulling below still
        // reaches the dialog.
        MenuListDialog target = this.target;
        // A second unbind finds the field already null and fails here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field stops the dialog from holding the old view tree after unbinding.
        // Any later use of these fields sees null.
        target.mItemEdit = null;
        target.mItemColor = null;
        target.mAlertList = null;
        target.mItemClose = null;
        target.mRlScene = null;
        target.mSbLight = null;
        target.mSbSaturation = null;
        target.mSbSpeed = null;
        target.mTvBack = null;
        target.mRlParams = null;
        target.mTvSpeedOld = null;
        target.mSbSpeedOld = null;
        target.mRlSpeedOld = null;
        target.mRlLight = null;
        target.mRlSaturation = null;
        target.mRlSpeed = null;
        target.mIvSpeedOld = null;
        target.mIvLight = null;
        target.mIvSaturation = null;
        target.mIvSpeed = null;
    }
}
