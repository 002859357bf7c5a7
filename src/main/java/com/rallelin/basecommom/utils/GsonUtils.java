package com.rallelin.basecommom.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;

/**
 * JSON conversion shared by the app. A number read into an Object slot (MqttData.value, map
 * values) comes back as Integer when it is integral and fits, then Long, else Double, so the
 * handlers' (int) casts work.
 */
public class GsonUtils {

    private static final ToNumberStrategy INTEGER_FIRST = new ToNumberStrategy() {
        @Override
        public Number readNumber(JsonReader in) throws IOException {
            // The number is read as text so nothing is rounded before the type is chosen. "3" and
            // "3.0" give Integer 3, "3000000000" gives Long, and "2.5" gives Double.
            String text = in.nextString();
            try {
                BigDecimal number = new BigDecimal(text);
                try {
                    return number.intValueExact();
                } catch (ArithmeticException notInt) {
                    try {
                        return number.longValueExact();
                    } catch (ArithmeticException notLong) {
                        return Double.parseDouble(text);
                    }
                }
            } catch (NumberFormatException e) {
                // Unparseable text becomes JsonParseException, which jsonToObject catches and
                // turns into null.
                throw new JsonParseException("Not a number: " + text + " at " + in.getPath(), e);
            }
        }
    };

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(INTEGER_FIRST)
            .create();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null or malformed JSON.
     */
    public static <T> T jsonToObject(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON throws JsonSyntaxException, a subclass of JsonParseException, so the
            // catch below covers it.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.e("GsonUtils", "json parse failed: " + e.getMessage());
            return null;
        }
    }

    public static Map<?, ?> jsonToMap(String json) {
        // Keys come back as strings, and numeric values follow INTEGER_FIRST.
        return jsonToObject(json, Map.class);
    }
}
