/*
 * Turns a cloud bind error into a listener failure on the UI thread. The server's code is kept
 * when it parses as an int, ERROR_203 is used otherwise, and the message passes through unchanged.
 */
package com.dradafen.smart.activate.config;

import android.text.TextUtils;

import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;

class ResultErrorNotifier implements Runnable {

    final CloudBindCallback callback;
    final String code;
    final String message;

    ResultErrorNotifier(CloudBindCallback callback, String code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        IApActivateListener apActivateListener;
        int intValue;

        // Numeric codes are passed through; any other code, empty or out of int range included,
        // becomes ERROR_203.
        if (TextUtils.isDigitsOnly(code)) {
            apActivateListener = callback.observer.task.listener;
            try {
                // "42" gives 42. A digit string beyond int range, such as "99999999999", throws
                // here and falls back to ERROR_203. A code like "E42" takes the else branch.
                intValue = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                intValue = DeviceConfigError.ERROR_203.getErrorCode();
            }
        } else {
            apActivateListener = callback.observer.task.listener;
            intValue = DeviceConfigError.ERROR_203.getErrorCode();
        }
        apActivateListener.onFailed(intValue, message);
    }
}
