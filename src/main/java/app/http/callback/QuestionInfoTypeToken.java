/*
 * Supplies the QuestionInfo type to Gson for QuestionInfoCallback, and only stores the owner
 * reference.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.QuestionInfo;

class QuestionInfoTypeToken extends TypeToken<QuestionInfo>
{private final QuestionInfoCallback owner; QuestionInfoTypeToken(QuestionInfoCallback owner) {this.owner = owner;}}
