/*
 * Gives Gson the SmartScreenHistory type for ScreenHistoryCallback. The owner field is stored and
 * not read here.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.SmartScreenHistory;

class SmartScreenHistoryTypeToken extends TypeToken<SmartScreenHistory>
{private final ScreenHistoryCallback owner; SmartScreenHistoryTypeToken(ScreenHistoryCallback owner) {this.owner = owner;}}
