/*
 * Reuses the base field's behaviour with the view_super_password_edit_text layout, which must hold
 * every child view the base init looks up.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dradafen.iot.R;

public class SuperPasswordEditText extends SuperEditText {

    public SuperPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        view = inflate(context, R.layout.view_super_password_edit_text, this);
    }
}
