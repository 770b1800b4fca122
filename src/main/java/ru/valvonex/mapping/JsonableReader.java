/*
 * Reads typed values by key from a Jackson JSON node for a CustomJsonable. Every read goes through
 * get, which treats an absent key and an explicit JSON null the same way. Each typed reader then
 * maps that null to its own default: null, 0 or false. Nested objects and arrays are handed to
 * JacksonJsoner for conversion.
 */
package ru.valvonex.mapping;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/** Keyed access to the JSON object a CustomJsonable is read from. */
public final class JsonableReader implements ValueReader, Iterable<String> {

    private final JsonNode mData;

    public JsonableReader(JsonNode data) {
        mData = data;
    }

    /** The keys of the object. */
    @Override
    public java.util.Iterator<String> iterator() {
        // A null node yields an empty iterator, so callers can loop over keys without checking
        // first.
        return mData == null ? java.util.Collections.emptyIterator() : mData.fieldNames();
    }

    public JsonNode getData() {
        return mData;
    }

    public boolean contains(String key) {
        final JsonNode node = mData == null ? null : mData.get(key);
        // A key mapped to JSON null counts as absent, so contains agrees with the null that the
        // typed readers return for it.
        return node != null && !node.isNull();
    }

    private JsonNode get(String key) {
        final JsonNode node = mData == null ? null : mData.get(key);
        return node == null || node.isNull() ? null : node;
    }

    @Override
    public String readString(String key) {
        final JsonNode node = get(key);
        // Scalars give their text, so the number 5 reads as "5". An object or array gives its JSON
        // text, because asText would be empty for a container.
        return node == null ? null : node.isValueNode() ? node.asText() : node.toString();
    }

    @Override
    public int readInt(String key) {
        return readInt(key, 0);
    }

    public int readInt(String key, int defaultValue) {
        final JsonNode node = get(key);
        // asInt turns text such as "12" into 12 and falls back to defaultValue when the text is
        // not a number.
        return node == null ? defaultValue : node.asInt(defaultValue);
    }

    public long readLong(String key) {
        final JsonNode node = get(key);
        return node == null ? 0 : node.asLong();
    }

    public boolean readBoolean(String key) {
        final JsonNode node = get(key);
        // Numbers count as true when non-zero, so 2 reads true and 0 reads false. Other nodes go
        // through asBoolean, which accepts the text "true".
        return node != null && (node.isNumber() ? node.asInt() != 0 : node.asBoolean());
    }

    @Override
    public String[] readStringArray(String key) throws IOException {
        final JsonNode node = get(key);
        return node == null ? null : JacksonJsoner.readArray(node, String.class);
    }

    @Override
    public <T> T readObject(String key, Class<T> clazz) throws IOException {
        final JsonNode node = get(key);
        return node == null ? null : JacksonJsoner.readObject(node, clazz);
    }

    @Override
    public <T> T[] readObjectArray(String key, Class<T> clazz) throws IOException {
        final JsonNode node = get(key);
        return node == null ? null : JacksonJsoner.readArray(node, clazz);
    }
}
