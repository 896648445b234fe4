package com.dradafen.iot.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtil {

    /**
     * The first locale of the context's configuration (the user's language choice).
     */
    public static Locale getSystemLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list whose first entry is the preferred
        // one. Older systems have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
