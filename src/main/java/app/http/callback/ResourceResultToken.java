/*
 * Captures ResourceResult as a TypeToken so Gson can read the target type, and keeps the handler
 * that created it.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.ResourceResult;

class ResourceResultToken extends TypeToken<ResourceResult> {
    final ResourceResultHandler handler; // outer class reference

    ResourceResultToken(ResourceResultHandler handler) {
        this.handler = handler;
    }
}
