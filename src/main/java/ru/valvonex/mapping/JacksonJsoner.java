/*
 * Reads mapping-layer values from JSON through one shared Jackson ObjectMapper. Text or bytes
 * become a JsonNode tree, and readObject dispatches on the target class: strings, numbers,
 * booleans and enums are converted directly, primitive arrays and maps go through Jackson
 * conversion, object arrays recurse per element, and other classes are built by their ObjectMap,
 * or reflectively from their @Value fields when no map exists. CustomJsonable and then
 * CustomAfterRead run once the fields are set. The tryParse helpers convert a parser's current
 * token leniently. The response helpers unwrap a server envelope in which a non-null "error"
 * member wins over the value, which sits under "result", under "data" or at the root.
 */
package ru.valvonex.mapping;

import androidx.core.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.utils.ArrayUtils;

/**
 * Reads values from JSON with Jackson: each object is taken as a tree, and every field is handed
 * to the class's object map; CustomJsonable and CustomAfterRead values then finish themselves.
 */
public final class JacksonJsoner {

    /**
     * A textual member under this key names a concrete class to build instead of the requested
     * one, but only when that class is a subtype of the requested one.
     */
    static final String CLASS_KEY = "_class_";
    private static final String RESULT = "result";
    private static final String ERROR = "error";
    private static final String DATA = "data";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JacksonJsoner() {
    }

    static ObjectMapper mapper() {
        return MAPPER;
    }

    public static <T> String getFieldsParameter(Class<T> clazz) {
        return ValueMapHolder.INSTANCE.fields(clazz);
    }

    // ---- primitives ----

    public static boolean tryParseBoolean(JsonParser jp) throws IOException {
        // Yields true for JSON true, a nonzero integer, or the text "true" in any case or "1";
        // false, null and every other token yield false.
        final JsonToken token = jp.currentToken();
        if (token == JsonToken.VALUE_TRUE) return true;
        if (token == JsonToken.VALUE_FALSE || token == JsonToken.VALUE_NULL) return false;
        if (token == JsonToken.VALUE_NUMBER_INT) return jp.getIntValue() != 0;
        final String text = jp.getValueAsString();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public static int tryParseInteger(JsonParser jp) throws IOException {
        final JsonToken token = jp.currentToken();
        // A float is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3; other tokens fall to
        // getValueAsInt with 0 as the fallback, so "12" gives 12 and null gives 0.
        if (token == JsonToken.VALUE_NUMBER_FLOAT) return (int) jp.getDoubleValue();
        if (token == JsonToken.VALUE_TRUE) return 1;
        return jp.getValueAsInt(0);
    }

    public static long tryParseLong(JsonParser jp) throws IOException {
        // Same truncation as tryParseInteger, checked before the lenient conversion with 0 as the
        // fallback.
        if (jp.currentToken() == JsonToken.VALUE_NUMBER_FLOAT) return (long) jp.getDoubleValue();
        return jp.getValueAsLong(0);
    }

    public static float tryParseFloat(JsonParser jp) throws IOException {
        return (float) jp.getValueAsDouble(0);
    }

    public static double tryParseDouble(JsonParser jp) throws IOException {
        return jp.getValueAsDouble(0);
    }

    public static byte tryParseByte(JsonParser jp) throws IOException {
        // The narrowing cast keeps the low 8 bits, so 300 becomes 44.
        return (byte) tryParseInteger(jp);
    }

    /** Milliseconds of an ISO 8601 time ("2020-01-31T10:00:00+03:00", "...Z", or a date); 0 when unparsable. */
    public static long tryParseIso8601Timestamp(String text) {
        if (text == null || text.isEmpty()) return 0;
        final String s = text.trim();
        // The patterns are tried in order and the first that parses wins; because parse accepts a
        // prefix of the text, the zoned patterns come before the bare ones, else
        // "…T10:00:00+03:00" would match the zone-less pattern and its offset would be lost.
        final String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // A new SimpleDateFormat is built for every attempt because instances are not
            // thread-safe.
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Text without an offset is read as UTC rather than the device zone, so "2020-01-31"
            // gives 1580428800000.
            if (!pattern.endsWith("X")) format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    // ---- primitive arrays ----

    private static JsonNode tree(JsonParser jp) throws IOException {
        // Moves a fresh parser onto its first token; a JSON null becomes a Java null rather than a
        // NullNode, and readTree consumes the whole current value.
        if (jp.currentToken() == null) jp.nextToken();
        return jp.currentToken() == JsonToken.VALUE_NULL ? null : MAPPER.readTree(jp);
    }

    public static int[] readIntArray(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        // An object or scalar gives null, not an empty array; elements go through asInt, so "12"
        // becomes 12 and non-numeric text becomes 0.
        if (node == null || !node.isArray()) return null;
        final int[] arr = new int[node.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = node.get(i).asInt();
        return arr;
    }

    public static long[] readLongArray(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isArray()) return null;
        final long[] arr = new long[node.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = node.get(i).asLong();
        return arr;
    }

    public static float[] readFloatArray(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isArray()) return null;
        final float[] arr = new float[node.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = (float) node.get(i).asDouble();
        return arr;
    }

    public static double[] readDoubleArray(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isArray()) return null;
        final double[] arr = new double[node.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = node.get(i).asDouble();
        return arr;
    }

    public static boolean[] readBooleanArray(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isArray()) return null;
        final boolean[] arr = new boolean[node.size()];
        for (int i = 0; i < arr.length; i++) {
            final JsonNode item = node.get(i);
            // Numbers count as true when nonzero; anything else goes through asBoolean, which
            // accepts true or the text "true".
            arr[i] = item.isNumber() ? item.asInt() != 0 : item.asBoolean();
        }
        return arr;
    }

    // ---- enums ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <E extends Enum<E>> E readEnum(String token, Class<E> clazz) {
        final E[] values = clazz.getEnumConstants();
        // A class with no constants, or a class that is not an enum, yields null.
        if (values == null || values.length == 0) return null;
        for (E value : values) {
            final String valueToken = value instanceof TokenizedEnum ? ((TokenizedEnum) value).getToken() : value.name();
            // Matching is exact and case-sensitive against getToken() for a TokenizedEnum and
            // against name() otherwise; a null token matches nothing.
            if (valueToken != null && valueToken.equals(token)) return value;
        }
        // With no match, a TokenizedEnum falls back to the first constant's getDefault(); a plain
        // enum gives null.
        return values[0] instanceof TokenizedEnum ? (E) ((TokenizedEnum) values[0]).getDefault() : null;
    }

    public static <E extends Enum<E>> E[] readEnumArray(JsonParser jp, Class<E> clazz) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isArray()) return null;
        final E[] arr = ArrayUtils.newArray(clazz, node.size());
        // Unmatched tokens stay in the array as the default or null, whereas readArray drops
        // nulls.
        for (int i = 0; i < arr.length; i++) arr[i] = readEnum(node.get(i).asText(), clazz);
        return arr;
    }

    // ---- maps ----

    public static Map<String, String> readStringMap(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isObject()) return null;
        final Map<String, String> map = new HashMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            final Map.Entry<String, JsonNode> entry = it.next();
            final JsonNode value = entry.getValue();
            // A JSON null stays null, a scalar becomes its text (5 becomes "5"), and a nested
            // object or array becomes its JSON text.
            map.put(entry.getKey(), value.isNull() ? null : value.isValueNode() ? value.asText() : value.toString());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> readObjectMap(JsonParser jp) throws IOException {
        final JsonNode node = tree(jp);
        if (node == null || !node.isObject()) return null;
        // Jackson fills the map with its plain types, such as LinkedHashMap, ArrayList and
        // Integer.
        return MAPPER.convertValue(node, Map.class);
    }

    public static <T> Collection<T> readStringArrayCollection(JsonNode root, String key, Class<T> clazz) throws IOException {
        // A null root, missing key or non-array gives an empty list, never null; elements that
        // read as null are skipped.
        final JsonNode node = root == null ? null : root.get(key);
        final List<T> list = new ArrayList<>();
        if (node != null && node.isArray()) {
            for (JsonNode item : node) {
                final T value = readObject(item, clazz);
                if (value != null) list.add(value);
            }
        }
        return list;
    }

    // ---- objects and arrays ----

    public static <T> T readObject(JsonParser jp, JsonNode source, Class<T> clazz) throws IOException {
        // Turns the parser's current value into a tree and hands it to the node-based readObject.
        return readObject(tree(jp), clazz);
    }

    public static <T> T[] readArray(JsonParser jp, JsonNode source, Class<T> clazz) throws IOException {
        return readArray(tree(jp), clazz);
    }

    public static <T> T read(String json, Class<T> clazz) throws IOException {
        // Null input gives null; malformed JSON surfaces as an IOException from readTree.
        return json == null ? null : readObject(MAPPER.readTree(json), clazz);
    }

    public static <T> T read(byte[] json, Class<T> clazz) throws IOException {
        return json == null ? null : readObject(MAPPER.readTree(json), clazz);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T readObject(JsonNode node, Class<T> clazz) throws IOException {
        if (node == null || node.isNull() || node.isMissingNode()) return null;
        // String is checked first so any node can be read as text; an object or array gives its
        // JSON text.
        if (clazz == String.class) return (T) (node.isValueNode() ? node.asText() : node.toString());
        if (clazz == Integer.class || clazz == int.class) return (T) Integer.valueOf(node.asInt());
        if (clazz == Long.class || clazz == long.class) return (T) Long.valueOf(node.asLong());
        if (clazz == Float.class || clazz == float.class) return (T) Float.valueOf((float) node.asDouble());
        if (clazz == Double.class || clazz == double.class) return (T) Double.valueOf(node.asDouble());
        if (clazz == Boolean.class || clazz == boolean.class) {
            // Numbers are true when nonzero; otherwise JSON true, the text "true" or the text "1"
            // gives true.
            return (T) Boolean.valueOf(node.isNumber() ? node.asInt() != 0 : node.asBoolean() || "1".equals(node.asText()));
        }
        if (clazz.isEnum()) return (T) readEnum(node.asText(), (Class) clazz);
        // Since && binds tighter than ||, this covers primitive arrays and every Map subtype, both
        // handed to Jackson's conversion.
        if (clazz.isArray() && clazz.getComponentType().isPrimitive() || java.util.Map.class.isAssignableFrom(clazz)) {
            return MAPPER.convertValue(node, clazz);
        }
        // Arrays of objects recurse per element through readArray.
        if (clazz.isArray()) return (T) readArray(node, clazz.getComponentType());
        if (clazz == JsonNode.class) return (T) node;
        Class<?> type = clazz;
        final JsonNode classNode = node.get(CLASS_KEY);
        // An unknown class name or a class outside the requested hierarchy is ignored, and the
        // requested class is built instead.
        if (classNode != null && classNode.isTextual()) {
            try {
                final Class<?> tagged = Class.forName(classNode.asText());
                if (clazz.isAssignableFrom(tagged)) type = tagged;
            } catch (ClassNotFoundException ignored) {
            }
        }
        final ObjectMap objectMap = ValueMapHolder.INSTANCE.getObjectMap(type);
        final Object obj;
        if (objectMap != null) {
            obj = objectMap.create();
            // Each member gets its own parser already on its first token, along with the whole
            // node, so the object map can also consult sibling members.
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                final Map.Entry<String, JsonNode> entry = it.next();
                final JsonParser parser = entry.getValue().traverse(MAPPER);
                parser.nextToken();
                objectMap.read(entry.getKey(), obj, parser, node);
            }
        } else if (type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            return null;
        } else {
            obj = ValueHelper.create(type);
            readFields(node, obj);
        }
        // The hooks run after all fields, CustomJsonable before CustomAfterRead, so afterRead also
        // sees what the custom reader set.
        if (obj instanceof CustomJsonable) {
            ((CustomJsonable) obj).read(new JsonableReader(node));
        }
        if (obj instanceof CustomAfterRead) {
            ((CustomAfterRead) obj).afterRead();
        }
        return (T) obj;
    }

    /** Sets the {@link ru.valvonex.processor.Value} fields of a class that has no object map. */
    private static void readFields(JsonNode node, Object obj) throws IOException {
        for (ValueHelper.FieldInfo info : Jsoner.getAllFields(obj.getClass())) {
            // An absent or null member leaves the field at its constructed value, as does a member
            // that reads as null.
            final JsonNode value = node.get(info.JsonKey);
            if (value == null || value.isNull()) continue;
            final Object fieldValue = readObject(value, info.Field.getType());
            if (fieldValue == null) continue;
            try {
                info.Field.set(obj, fieldValue);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // A set that fails because of access or a type mismatch is reported as an
                // IOException naming the field.
                throw new IOException("Can't set " + info.Field.getName(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] readArray(JsonNode node, Class<T> clazz) throws IOException {
        if (node == null || node.isNull()) return null;
        // A lone value is wrapped, so {"id":1} read as an array gives one element, or an empty
        // array when it reads as null.
        if (!node.isArray()) {
            final T single = readObject(node, clazz);
            final T[] arr = newArray(clazz, single == null ? 0 : 1);
            if (single != null) arr[0] = single;
            return arr;
        }
        final List<T> items = new ArrayList<>(node.size());
        for (JsonNode item : node) {
            final T value = readObject(item, clazz);
            // Elements that read as null are dropped, so [1,null,2] read as Integer gives two
            // items.
            if (value != null) items.add(value);
        }
        return items.toArray(newArray(clazz, items.size()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] newArray(Class<T> clazz, int length) {
        // The class's object map builds the array when one exists; primitive classes skip that
        // lookup.
        final ObjectMap<T> objectMap = clazz.isPrimitive() ? null : ValueMapHolder.INSTANCE.getObjectMap(clazz);
        return objectMap != null ? objectMap.createArray(length) : ArrayUtils.newArray(clazz, length);
    }

    // ---- server responses ----

    private static JsonNode parse(ResponseData data) throws IOException {
        // A null response or a null body gives a null root, which callers treat as a transport
        // failure.
        final byte[] bytes = data == null ? null : data.getData();
        return bytes == null ? null : MAPPER.readTree(bytes);
    }

    private static <E> E transportError(ResponseData data, Class<E> errorClass) {
        // The error is built through its String constructor with the transport message; if that
        // constructor is missing or throws, a default instance without the message is used.
        final String message = data == null ? "no response" : data.getErrorMessage();
        try {
            return errorClass.getConstructor(String.class).newInstance(message);
        } catch (ReflectiveOperationException e) {
            return ValueHelper.create(errorClass);
        }
    }

    private static <T, E> Pair<T, E> unwrap(ResponseData data, Class<T> clazz, Class<E> errorClass, String key, boolean array)
            throws IOException {
        final JsonNode root = parse(data);
        if (root == null) return new Pair<>(null, transportError(data, errorClass));
        final JsonNode error = root.get(ERROR);
        // A non-null "error" member wins even when a value is also present; "error": null is
        // passed over.
        if (error != null && !error.isNull()) {
            return new Pair<>(null, readObject(error, errorClass));
        }
        // With a null key the whole root is the value; a missing key gives a null result and a
        // null error together.
        final JsonNode value = key == null ? root : root.get(key);
        @SuppressWarnings("unchecked")
        final T result = array ? (T) readArray(value, clazz) : readObject(value, clazz);
        return new Pair<>(result, null);
    }

    public static <T, E> Pair<T, E> readResultObjectOrError(ResponseData data, Class<T> clazz, Class<E> errorClass) throws IOException {
        return unwrap(data, clazz, errorClass, RESULT, false);
    }

    @SuppressWarnings("unchecked")
    public static <T, E> Pair<T[], E> readResultArrayOrError(ResponseData data, Class<T> clazz, Class<E> errorClass) throws IOException {
        // The cast goes through Pair<?, E> because a direct cast from Pair<T, E> to Pair<T[], E>
        // does not compile.
        return (Pair<T[], E>) (Pair<?, E>) unwrap(data, clazz, errorClass, RESULT, true);
    }

    public static <T, E> Pair<T, E> readObjectOrError(ResponseData data, Class<T> clazz, Class<E> errorClass) throws IOException {
        return unwrap(data, clazz, errorClass, null, false);
    }

    @SuppressWarnings("unchecked")
    public static <T, E> Pair<T[], E> readArrayOrError(ResponseData data, Class<T> clazz, Class<E> errorClass) throws IOException {
        return (Pair<T[], E>) (Pair<?, E>) unwrap(data, clazz, errorClass, null, true);
    }

    /** The other provider's answers carry the value under "data" (or at the top) and failures under "error". */
    public static <T, E> Pair<T, E> readDomRuObjectOrError(ResponseData data, Class<T> clazz, Class<E> errorClass) throws IOException {
        // The body is parsed here only to choose the key, and unwrap parses it again; when "data"
        // is present, even as null, the value is read from under it, otherwise from the root.
        final JsonNode root = parse(data);
        return unwrap(data, clazz, errorClass, root != null && root.has(DATA) ? DATA : null, false);
    }

    public static <E> E readError(ResponseData data, Class<E> errorClass) throws IOException {
        final JsonNode root = parse(data);
        // A missing body gives an error built from the transport message, while a body without an
        // error member, such as a successful answer, gives null.
        if (root == null) return transportError(data, errorClass);
        final JsonNode error = root.get(ERROR);
        return error == null || error.isNull() ? null : readObject(error, errorClass);
    }
}
