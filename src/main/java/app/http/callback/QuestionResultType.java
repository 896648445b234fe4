/*
 * TypeToken subclass that supplies QuestionResult as the target type for Gson; the parent field is
 * only stored.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.QuestionResult;

/**
 * @see QuestionResult
 */
class QuestionResultType extends TypeToken<QuestionResult> {
    final QuestionResultCallback parent;

    QuestionResultType(QuestionResultCallback parent) {
        this.parent = parent;
    }
}
