/*
 * Subclassing TypeToken with MessageResult as its argument makes getType return that class for
 * Gson parsing.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.MessageResult;

class MessageResultTypeToken extends TypeToken<MessageResult> {
    MessageResultTypeToken(MessageResultCallback parent) {
        this.parent = parent;
    }

    final MessageResultCallback parent;
}
