/*
 * Gson type token for LinkedHashMap<String, String>, so that parseMap keeps the keys in the order
 * they appear.
 */
package app.parse;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

final class HeaderMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
}
