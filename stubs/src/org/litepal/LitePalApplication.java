// Stand-in for LitePal (not served by any registry): only the members this app calls.
package org.litepal;

import android.content.Context;

/**
 * Holds the application context LitePal was initialized with.
 */
public class LitePalApplication {

    static Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sContext;
    }
}
