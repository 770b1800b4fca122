/*
 * Converts objects to org.json trees by reflection over their Value-annotated fields and parses
 * JSON text back through JacksonJsoner. write walks the cached field list from getAllFields and
 * recurses through writeValue for each non-null field. It then lets a CustomJsonable add its own
 * keys through a JsonableWriter on the same object. The allFields flag travels down the whole
 * recursion: when false, only server fields are written and there is no class tag. The field cache
 * is shared by all threads.
 */
package ru.valvonex.mapping;

import com.fasterxml.jackson.databind.JsonNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.processor.Value;

/**
 * Writes values to org.json by reflection over their {@link Value} fields (the server fields only,
 * or all of them with the class tag that {@link #read(String)} uses to restore the type).
 */
public final class Jsoner {

    /**
     * Per-class cache of reflected fields, filled lazily. Two threads doing a first lookup at the
     * same time each build an equal list, and the later put replaces the earlier one.
     */
    private static final Map<Class<?>, List<ValueHelper.FieldInfo>> FIELDS = new ConcurrentHashMap<>();

    private Jsoner() {
    }

    public static List<ValueHelper.FieldInfo> getAllFields(Class<?> clazz) {
        List<ValueHelper.FieldInfo> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            // Walks from the class up to, but not including, Object, so inherited annotated fields
            // are included, subclass fields first.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final Value value = field.getAnnotation(Value.class);
                    // Unannotated fields, static fields and fields marked skipReadWrite are left
                    // out of the list.
                    if (value == null || value.skipReadWrite() || Modifier.isStatic(field.getModifiers())) continue;
                    // setAccessible lets write read private fields.
                    field.setAccessible(true);
                    fields.add(new ValueHelper.FieldInfo(field, value));
                }
            }
            // The cached list is shared by every caller, so it is made unmodifiable.
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    public static String toString(Object obj) {
        // Uses the all-fields form, so the text carries the class tag.
        final Object value = writeValue(obj, true);
        return value == null ? "null" : value.toString();
    }

    public static Object read(String json) throws IOException {
        final JsonNode node = JacksonJsoner.mapper().readTree(json);
        // A top-level array becomes an Object array. Anything else is read with Object as the
        // target, leaving the concrete type to JacksonJsoner.
        return node.isArray() ? JacksonJsoner.readArray(node, Object.class) : JacksonJsoner.readObject(node, Object.class);
    }

    public static JSONObject write(Object obj, boolean allFields) {
        final JSONObject json = new JSONObject();
        try {
            // The class tag is written only in all-fields form, the form from which read restores
            // types.
            if (allFields) json.put(JacksonJsoner.CLASS_KEY, obj.getClass().getName());
            for (ValueHelper.FieldInfo info : getAllFields(obj.getClass())) {
                // In server form, a field not flagged IsServerField is skipped.
                if (!allFields && !info.IsServerField) continue;
                final Object value = info.Field.get(obj);
                // Null fields are left out entirely rather than written as JSON null.
                if (value != null) json.put(info.JsonKey, writeValue(value, allFields));
            }
            // Custom keys go in after the reflected ones, so a key the object writes itself
            // replaces a field value stored under the same key.
            if (obj instanceof CustomJsonable) {
                ((CustomJsonable) obj).write(new JsonableWriter(json, allFields));
            }
        } catch (JSONException | IllegalAccessException e) {
            // Reflection and JSON failures surface unchecked, with the failing class named.
            throw new IllegalStateException("Can't write " + obj.getClass().getName(), e);
        }
        return json;
    }

    /** JSON form of any value: strings, numbers and booleans as they are, enums by token, arrays, collections, maps, objects. */
    @SuppressWarnings("rawtypes")
    static Object writeValue(Object value, boolean allFields) {
        // Null becomes JSONObject.NULL so that it can fill a position in a JSONArray.
        if (value == null) return JSONObject.NULL;
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        // TokenizedEnum is checked before Enum, so such an enum is written by its token and not by
        // its constant name.
        if (value instanceof TokenizedEnum) return ((TokenizedEnum) value).getToken();
        if (value instanceof Enum) return ((Enum) value).name();
        // Ready-made org.json values pass through unchanged.
        if (value instanceof JSONObject || value instanceof JSONArray) return value;
        if (value.getClass().isArray()) {
            final JSONArray arr = new JSONArray();
            // java.lang.reflect.Array also reads primitive arrays, boxing each element, so int[]
            // {1, 2} becomes [1,2].
            for (int i = 0, n = Array.getLength(value); i < n; i++) arr.put(writeValue(Array.get(value, i), allFields));
            return arr;
        }
        if (value instanceof Collection) return toArray((Collection<?>) value, allFields);
        if (value instanceof Map) {
            final JSONObject json = new JSONObject();
            try {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys become strings through String.valueOf, so the key 7 becomes "7" and a
                    // null key becomes "null".
                    json.put(String.valueOf(entry.getKey()), writeValue(entry.getValue(), allFields));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return json;
        }
        // Anything else is treated as an annotated object and written field by field, recursing
        // through write.
        return write(value, allFields);
    }

    public static <T> JSONArray toArray(T[] arr) {
        return toArray(arr, true);
    }

    public static <T> JSONArray toArray(T[] arr, boolean allFields) {
        return (JSONArray) writeValue(arr, allFields);
    }

    /**
     * int[] is not a T[], so it needs its own overload, and it always uses the all-fields form.
     */
    public static JSONArray toArray(int[] arr) {
        return (JSONArray) writeValue(arr, true);
    }

    public static JSONArray toArray(Collection<?> collection) {
        return toArray(collection, true);
    }

    public static JSONArray toArray(Collection<?> collection, boolean allFields) {
        final JSONArray arr = new JSONArray();
        for (Object item : collection) arr.put(writeValue(item, allFields));
        return arr;
    }

    public static void putMap(JSONObject json, String key, Map<?, ?> map) throws JSONException {
        // The map is written in all-fields form, so object values inside it carry class tags.
        json.put(key, writeValue(map, true));
    }
}
