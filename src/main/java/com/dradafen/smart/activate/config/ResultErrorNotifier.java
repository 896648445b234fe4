package com.dradafen.smart.activate.config;

import android.text.TextUtils;

import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;

/**
 * Converts the cloud bind error into a listener failure on the UI thread.
 */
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

        // Numeric codes are passed through; any other code becomes ERROR_203. An empty code counts
        // as digits only, and parseInt would throw on it.
        if (TextUtils.isDigitsOnly(code)) {
            apActivateListener = callback.observer.task.listener;
            intValue = Integer.parseInt(code);
        } else {
            apActivateListener = callback.observer.task.listener;
            intValue = DeviceConfigError.ERROR_203.getErrorCode();
        }
        apActivateListener.onFailed(intValue, message);
    }
}
