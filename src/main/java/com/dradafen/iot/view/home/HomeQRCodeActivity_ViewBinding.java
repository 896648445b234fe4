/*
 * Finds the QR image view of HomeQRCodeActivity by id, from the window's decor view or from a
 * given root, and assigns it to the field; unbind clears it.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeQRCodeActivity_ViewBinding implements Unbinder {
    private HomeQRCodeActivity target;

    /**
     * With no root given, the activity's decor view is used as the root for the lookup.
     */
    public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target, View source) {
        this.target = target;
        target.mItemQrcode = Utils.findRequiredViewAsType(source, R.id.item_qrcode, "field 'mItemQrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeQRCodeActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mItemQrcode = null;
    }
}
