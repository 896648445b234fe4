/*
 * Captures SharedDeviceResult as a TypeToken so that Gson can read the target type, and keeps the
 * handler that created it.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.SharedDeviceResult;

class SharedDeviceResultToken extends TypeToken<SharedDeviceResult> {
    final SharedDeviceResultHandler handler; // outer class reference

    SharedDeviceResultToken(SharedDeviceResultHandler handler) {
        this.handler = handler;
    }
}
