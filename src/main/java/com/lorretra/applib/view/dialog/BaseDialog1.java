package com.lorretra.applib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the centred, content-sized dialogs (loading, update, prompts): no title, transparent
 * window background, and a touch outside does not close it.
 */
public class BaseDialog1 extends Dialog {

    public BaseDialog1(Context context) {
        super(context);
        // Only outside touches are ignored; the back key still cancels.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before any content is set by subclasses; the transparent background keeps the theme's
        // frame from showing around the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
