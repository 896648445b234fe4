/*
 * Holds dp2px, which passes dp conversion on to ScreenUtils.
 */
package com.lorretra.applib.utils;

import android.content.Context;

/**
 * General view helpers.
 */
public class Utils {

    public static int dp2px(Context context, float dpValue) {
        return ScreenUtils.dp2px(context, dpValue);
    }
}
