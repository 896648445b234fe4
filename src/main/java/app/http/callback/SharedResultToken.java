/*
 * Captures SharedResult as a TypeToken for Gson and keeps a reference to the handler that created
 * it.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.SharedResult;

class SharedResultToken extends TypeToken<SharedResult> {
    final SharedResultHandler handler; // outer class reference

    SharedResultToken(SharedResultHandler handler) {
        this.handler = handler;
    }
}
