/*
 * Returns the base_layout_error resource as the view LoadSir inflates for this callback.
 */
package com.dradafen.iot.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dradafen.iot.R;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
