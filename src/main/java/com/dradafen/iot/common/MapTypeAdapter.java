package com.dradafen.iot.common;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson adapter for Map&lt;String, String&gt; that accepts any JSON value: strings stay as they
 * are, numbers and booleans keep their JSON text (1 stays "1", not "1.0"), objects and arrays
 * become their JSON text, and null stays null. Key order is kept.
 */
public class MapTypeAdapter extends TypeAdapter<Map<String, String>> {

    @Override
    public void write(JsonWriter out, Map<String, String> value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (Map.Entry<String, String> entry : value.entrySet()) {
            // Every value is written as a JSON string, so numbers and booleans that were read in
            // come back quoted, e.g. 1 returns as "1".
            out.name(entry.getKey()).value(entry.getValue());
        }
        out.endObject();
    }

    @Override
    public Map<String, String> read(JsonReader in) throws IOException {
        // A JSON null for the whole map gives a null map, not an empty one.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // LinkedHashMap keeps the JSON key order. A duplicate key replaces the earlier value.
        Map<String, String> map = new LinkedHashMap<>();
        in.beginObject();
        while (in.hasNext()) {
            String key = in.nextName();
            JsonToken token = in.peek();
            switch (token) {
                case NULL:
                    in.nextNull();
                    map.put(key, null);
                    break;
                case STRING:
                case NUMBER:
                    // For a number, nextString returns the literal text, so 1 stays "1" and 1.50
                    // stays "1.50".
                    map.put(key, in.nextString());
                    break;
                case BOOLEAN:
                    map.put(key, String.valueOf(in.nextBoolean()));
                    break;
                default:
                    // Objects and arrays are read as a tree and kept as compact JSON text. On
                    // write they go out as a quoted string, not as nested JSON.
                    JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
                    map.put(key, element.toString());
                    break;
            }
        }
        in.endObject();
        return map;
    }
}
