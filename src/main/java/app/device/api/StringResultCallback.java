/*
 * Adapts a ParseManager command reply to a ResultCallBack. Code -1 hands the raw reply string to
 * onSuccess, and any other code becomes an error code string and hint.
 */
package app.device.api;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import app.parse.ParseManager;

class StringResultCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl deviceManager;
    final ResultCallBack callback;

    StringResultCallback(DeviceManagerImpl deviceDao, ResultCallBack resultCallBack) {
        this.deviceManager = deviceDao;
        this.callback = resultCallBack;
    }

    @Override
    public void callback(final String str, final int n) {
        if (this.callback == null) {
            return;
        }
        if (n == -1) {
            this.callback.onSuccess(str);
        } else {
            String codeStr = null;
            String hint = null;
            // Code 0 is reported as ERROR_103. Any other code, say 7, is sent as "7" with the hint
            // from Error.getError(7).
            if (n == 0) {
                codeStr = Error.ERROR_103.getCodeStr();
                hint = Error.ERROR_103.getHint();
            } else {
                codeStr = String.valueOf(n);
                final Error error = Error.getError(n);
                hint = error.getHint();
            }
            this.callback.onError(codeStr, hint);
        }
    }
}
