/*
 * Binds the view fields of ColorSelectActivity by id from a root view and routes menu-button
 * clicks to onViewClicked; unbind reverses this. The one-argument constructor uses the window's
 * decor view as the root. Utils.findRequiredViewAsType throws when an id is absent or the view has
 * another type, so the layout and these fields must stay in step. The activity can use its fields
 * only after binding and must not use them after unbind.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class ColorSelectActivity_ViewBinding implements Unbinder {
    private ColorSelectActivity target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View tbMenu;

    public ColorSelectActivity_ViewBinding(ColorSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ColorSelectActivity_ViewBinding(final ColorSelectActivity target, View source) {
        this.target = target;

        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColorLightness'", SeekBar.class);
        target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
        target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
        target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
        target.mItemEditColor = Utils.findRequiredViewAsType(source, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
        target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
        target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
        target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenu = view;
        // The ButterKnife debouncing listener ignores clicks until it is re-enabled by a posted
        // message, which damps double taps on the save button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ColorSelectActivity target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvColor = null;
        target.mSbColorLightness = null;
        target.mColorView = null;
        target.mSbSaturation = null;
        target.mTvSaturation = null;
        target.mRlSaturation = null;
        target.mItemEditColor = null;
        target.mHueSeekBar = null;
        target.mItemCurrentColor = null;
        target.mIvSaturation = null;
        target.mIvIcon = null;

        tbMenu.setOnClickListener(null);
        tbMenu = null;
    }
}
