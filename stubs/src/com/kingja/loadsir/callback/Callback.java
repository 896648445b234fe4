// Stand-in for LoadSir (not served by any registry): only the members this app calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * One page state (loading, empty, error, ...): the layout it shows and how it treats a tap.
 */
public abstract class Callback {

    /**
     * @return the layout shown for this state
     */
    protected abstract int onCreateView();

    /**
     * Called when the state's view is tapped.
     *
     * @return true to pass the tap on to the OnReloadListener given at register; false to ignore it
     */
    protected boolean onReloadEvent(Context context, View view) {
        // In this stub true passes the tap on; in LoadSir false does.
        return true;
    }

    /**
     * @return true to keep the wrapped (success) view visible under this state's view
     */
    public boolean getSuccessVisible() {
        return false;
    }

    /**
     * Entry point for LoadService (another package) to the protected hooks above.
     */
    public static final class Access {
        private Access() {
        }

        public static int layoutOf(Callback callback) {
            return callback.onCreateView();
        }

        public static boolean reloadOf(Callback callback, Context context, View view) {
            return callback.onReloadEvent(context, view);
        }
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
