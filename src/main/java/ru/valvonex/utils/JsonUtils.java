/*
 * Converts a string to the JSON type named by a type tag and stores it in the given JSONObject,
 * which is modified and returned.
 */
package ru.valvonex.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static JSONObject fillJsonWithTypedValue(JSONObject jsonObject, String field, String value, String dataType) throws
            JSONException {
        final Object typedFiledValue = getTypedJsonValue(value, dataType);
        // An unknown dataType yields null, so putOpt leaves the field unset.
        jsonObject.putOpt(field, typedFiledValue);
        return jsonObject;
    }

    private static Object getTypedJsonValue(String value, String dataType) {
        switch (dataType) {
            case "string":
                return value;
            case "boolean":
                // Anything other than "true" in any case becomes false.
                return Boolean.valueOf(value);
            case "integer":
                // Non-integer text such as "1.5" throws NumberFormatException.
                return Integer.valueOf(value);
            case "float":
                return Float.valueOf(value);
        }
        return null;
    }
}
