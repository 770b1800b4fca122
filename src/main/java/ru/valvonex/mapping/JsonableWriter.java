/*
 * Puts typed values under keys into an org.json object for a CustomJsonable and turns the checked
 * JSONException into IllegalArgumentException. Arrays and objects go through Jsoner with the
 * AllFields flag the writer was built with, so nested values follow the parent's server-only or
 * all-fields mode.
 */
package ru.valvonex.mapping;

import org.json.JSONException;
import org.json.JSONObject;

/** Keyed output into the JSON object a CustomJsonable is written to. */
public final class JsonableWriter implements ValueWriter {

    /** Whether every field is written, or only the fields sent to the server. */
    public final boolean AllFields;

    private final JSONObject mData;

    public JsonableWriter(JSONObject data, boolean allFields) {
        mData = data;
        AllFields = allFields;
    }

    public JSONObject getData() {
        return mData;
    }

    /**
     * JSONException is checked, and rethrowing it unchecked keeps the ValueWriter methods free of
     * throws clauses.
     */
    private void put(String key, Object value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void writeString(String key, String value) {
        put(key, value);
    }

    @Override
    public void writeInt(String key, int value) {
        put(key, value);
    }

    public void writeLong(String key, long value) {
        put(key, value);
    }

    public void writeBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void writeStringArray(String key, String[] value) {
        // A null array reaches put as null, which org.json treats as removing the key rather than
        // storing JSON null.
        put(key, value == null ? null : Jsoner.toArray(value, AllFields));
    }

    @Override
    public <T> void writeObject(String key, T value) {
        put(key, value == null ? null : Jsoner.writeValue(value, AllFields));
    }

    @Override
    public <T> void writeObjectArray(String key, T[] value) {
        put(key, value == null ? null : Jsoner.toArray(value, AllFields));
    }
}
