/*
 * Subclassing TypeToken with MessageInfoResult as its argument makes getType return that class for
 * Gson parsing.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.MessageInfoResult;

class MessageInfoTypeToken extends TypeToken<MessageInfoResult> {
    MessageInfoTypeToken(MessageInfoCallback parent) {
        this.parent = parent;
    }

    final MessageInfoCallback parent;
}
