/*
 * Encodes values into a Parcel as a one-byte kind marker followed by the value's bytes, and
 * decodes them in the same order. write picks NULL, SAME_CLASS or OTHER_CLASS, and OTHER_CLASS
 * adds the runtime class name. writeValue then dispatches on the runtime type: simple values and
 * primitive arrays are written directly, and object arrays recurse per element. Other objects use
 * their versioned ObjectMap, a Bundle's marshalled bytes, or Java serialization, and a
 * CustomSerializable then appends keyed values through SerializableWriter. readValue mirrors each
 * branch and calls afterRead last.
 */
package ru.valvonex.mapping;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.utils.ArrayUtils;

/**
 * Binary form of values: object maps write the fields, this class writes nulls, runtime classes,
 * map versions, primitives, strings, enums, arrays and the custom parts of CustomSerializable.
 */
public final class Serializer {

    /**
     * Marker byte before every written value: nothing follows NULL, SAME_CLASS means the reader's
     * class is used, and OTHER_CLASS is followed by a class name.
     */
    private static final byte NULL = 0;
    private static final byte SAME_CLASS = 1;
    private static final byte OTHER_CLASS = 2;

    /** Thrown when stored bytes were written by another layout version of a class's object map. */
    public static final class VersionChangedException extends RuntimeException {
        public VersionChangedException(Class<?> clazz, int stored, int current) {
            super("Version of " + clazz.getName() + " changed: " + stored + " -> " + current);
        }
    }

    private Serializer() {
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any non-zero byte reads as true, although writeBoolean writes only 0 or 1.
        return parcel.readByte() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeByte(value ? (byte) 1 : (byte) 0);
    }

    public static <T> byte[] toBytes(T obj, Class<T> clazz) {
        final Parcel parcel = new Parcel();
        write(parcel, obj, clazz);
        return parcel.toByteArray();
    }

    public static <T> byte[] arrayToBytes(T[] arr, Class<T> clazz) {
        final Parcel parcel = new Parcel();
        writeArray(parcel, arr, clazz);
        return parcel.toByteArray();
    }

    public static <T> T read(byte[] bytes, Class<T> clazz) {
        // A null array gives null without reading anything. An empty array is not null, and
        // reading its marker byte fails.
        return bytes == null ? null : read(new Parcel(bytes), clazz);
    }

    public static <T> T[] readArray(byte[] bytes, Class<T> clazz) {
        return bytes == null ? null : readArray(new Parcel(bytes), clazz);
    }

    public static <T> void write(Parcel parcel, T obj, Class<T> clazz) {
        if (obj == null) {
            parcel.writeByte(NULL);
            return;
        }
        final Class<?> runtimeClass = obj.getClass();
        // SAME_CLASS is chosen when the declared class is the runtime class, or is a primitive or
        // wrapper class whose reader branch already fixes the layout. For example, write(p, 5,
        // Integer.class) gives byte 1 then 00 00 00 05. write(p, "a", Object.class) gives byte 2,
        // the string java.lang.String, then "a".
        if (runtimeClass == clazz || clazz.isPrimitive() || ValueHelper.isPrimitiveWrapperClass(clazz)
                || runtimeClass.isEnum() && runtimeClass == clazz) {
            parcel.writeByte(SAME_CLASS);
        } else {
            parcel.writeByte(OTHER_CLASS);
            parcel.writeString(runtimeClass.getName());
        }
        // Dispatch uses the runtime class, which is the same class read resolves from the marker.
        writeValue(parcel, obj, runtimeClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> T read(Parcel parcel, Class<T> clazz) {
        final byte kind = parcel.readByte();
        if (kind == NULL) return null;
        Class<?> runtimeClass = clazz;
        // For OTHER_CLASS the stored name overrides clazz, so that class must be loadable by name
        // on the reading side.
        if (kind == OTHER_CLASS) {
            final String className = parcel.readString();
            try {
                runtimeClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return (T) readValue(parcel, runtimeClass);
    }

    public static <T> void writeClass(Parcel parcel, T obj, Class<T> clazz) {
        write(parcel, obj, clazz);
    }

    public static <T> T readClass(Parcel parcel, Class<T> clazz) {
        return read(parcel, clazz);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void writeValue(Parcel parcel, Object obj, Class<?> clazz) {
        if (obj instanceof String) {
            parcel.writeString((String) obj);
        } else if (obj instanceof Integer) {
            parcel.writeInt((Integer) obj);
        } else if (obj instanceof Long) {
            parcel.writeLong((Long) obj);
        } else if (obj instanceof Float) {
            parcel.writeFloat((Float) obj);
        } else if (obj instanceof Double) {
            parcel.writeDouble((Double) obj);
        } else if (obj instanceof Boolean) {
            writeBoolean(parcel, (Boolean) obj);
        } else if (obj instanceof Byte) {
            parcel.writeByte((Byte) obj);
        } else if (obj instanceof Short) {
            // Short and Character take four bytes each as ints, and readValue casts them back, so
            // 'A' is stored as 65.
            parcel.writeInt((Short) obj);
        } else if (obj instanceof Character) {
            parcel.writeInt((Character) obj);
        } else if (obj instanceof Enum) {
            // Enums are stored by constant name, so reordering constants keeps old bytes readable
            // but renaming one does not.
            parcel.writeString(((Enum) obj).name());
        } else if (obj instanceof byte[]) {
            parcel.writeBytes((byte[]) obj);
        } else if (obj instanceof int[]) {
            writeIntArray(parcel, (int[]) obj);
        } else if (obj instanceof boolean[]) {
            writeBooleanArray(parcel, (boolean[]) obj);
        } else if (obj instanceof Object[]) {
            // The array's component class becomes the declared class of each element, so elements
            // of exactly that class carry no class name.
            writeArray(parcel, (Object[]) obj, (Class) clazz.getComponentType());
        } else {
            final ObjectMap objectMap = ValueMapHolder.INSTANCE.getObjectMap(clazz);
            if (objectMap != null) {
                // The version is written before the fields so that the reader can reject bytes
                // laid out for a different version before parsing them.
                parcel.writeInt(objectMap.getCurrentVersion());
                objectMap.write(obj, parcel);
            } else if (obj instanceof Bundle) {
                parcel.writeBytes(bundleToBytes((Bundle) obj));
            } else if (!(obj instanceof CustomSerializable)) {
                parcel.writeBytes(javaSerialize(obj));
            }
            // The keyed section comes after any ObjectMap fields, and readValue reads it back in
            // that same position.
            if (obj instanceof CustomSerializable) {
                final SerializableWriter writer = new SerializableWriter();
                ((CustomSerializable) obj).write(writer);
                writer.writeTo(parcel);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Parcel parcel, Class<?> clazz) {
        // Each branch here mirrors a writeValue branch for the same type, and the pairs must stay
        // matched or the bytes are misread.
        if (clazz == String.class) return parcel.readString();
        if (clazz == Integer.class || clazz == int.class) return parcel.readInt();
        if (clazz == Long.class || clazz == long.class) return parcel.readLong();
        if (clazz == Float.class || clazz == float.class) return parcel.readFloat();
        if (clazz == Double.class || clazz == double.class) return parcel.readDouble();
        if (clazz == Boolean.class || clazz == boolean.class) return readBoolean(parcel);
        if (clazz == Byte.class || clazz == byte.class) return parcel.readByte();
        if (clazz == Short.class || clazz == short.class) return (short) parcel.readInt();
        if (clazz == Character.class || clazz == char.class) return (char) parcel.readInt();
        // Constants are looked up by name, and an unknown name throws IllegalArgumentException
        // here, unlike readEnum, which returns null.
        if (clazz.isEnum()) return Enum.valueOf((Class) clazz, parcel.readString());
        if (clazz == byte[].class) return parcel.readBytes();
        if (clazz == int[].class) return readIntArray(parcel);
        if (clazz == boolean[].class) return readBooleanArray(parcel);
        // Other arrays read an element count, then each element with its own marker.
        if (clazz.isArray()) return readArray(parcel, clazz.getComponentType());
        final ObjectMap objectMap = ValueMapHolder.INSTANCE.getObjectMap(clazz);
        Object obj = null;
        if (objectMap != null) {
            final int version = parcel.readInt();
            // Any mismatch, older or newer, throws VersionChangedException instead of reading
            // fields laid out differently.
            if (version != objectMap.getCurrentVersion()) {
                throw new VersionChangedException(clazz, version, objectMap.getCurrentVersion());
            }
            obj = objectMap.create();
            objectMap.read(obj, parcel);
        } else if (clazz == Bundle.class) {
            obj = bundleFromBytes(parcel.readBytes());
        } else if (!CustomSerializable.class.isAssignableFrom(clazz)) {
            // A class that is neither mapped, a Bundle nor CustomSerializable is read by Java
            // deserialization, mirroring javaSerialize.
            obj = javaDeserialize(parcel.readBytes());
        } else {
            // A CustomSerializable without an ObjectMap is created by ValueHelper and filled only
            // from its keyed section.
            obj = ValueHelper.create(clazz);
        }
        if (obj instanceof CustomSerializable) {
            try {
                ((CustomSerializable) obj).read(SerializableReader.readFrom(parcel));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // afterRead runs last, once both the mapped fields and the custom section are in place.
        if (obj instanceof CustomAfterRead) {
            ((CustomAfterRead) obj).afterRead();
        }
        return obj;
    }

    public static <T> void writeArray(Parcel parcel, T[] arr, Class<T> clazz) {
        if (arr == null) {
            // -1 marks a null array and 0 an empty one, as in the other array writers.
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(arr.length);
        for (T item : arr) {
            write(parcel, item, clazz);
        }
    }

    public static <T> T[] readArray(Parcel parcel, Class<T> clazz) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        // Primitive component classes skip the ObjectMap lookup. When an ObjectMap exists, it
        // creates the typed array.
        final ObjectMap<T> objectMap = clazz.isPrimitive() ? null : ValueMapHolder.INSTANCE.getObjectMap(clazz);
        @SuppressWarnings("unchecked")
        final T[] arr = objectMap != null ? objectMap.createArray(length) : ArrayUtils.newArray(clazz, length);
        for (int i = 0; i < length; i++) {
            // Each element carries its own marker, so nulls and other runtime classes can appear
            // inside the array.
            arr[i] = read(parcel, clazz);
        }
        return arr;
    }

    public static void writeIntArray(Parcel parcel, int[] arr) {
        if (arr == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(arr.length);
        // Elements are written without markers, four bytes each: {3, 4} becomes length 2, then 3,
        // then 4.
        for (int item : arr) parcel.writeInt(item);
    }

    public static int[] readIntArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final int[] arr = new int[length];
        for (int i = 0; i < length; i++) arr[i] = parcel.readInt();
        return arr;
    }

    public static void writeBooleanArray(Parcel parcel, boolean[] arr) {
        if (arr == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(arr.length);
        for (boolean item : arr) writeBoolean(parcel, item);
    }

    public static boolean[] readBooleanArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final boolean[] arr = new boolean[length];
        for (int i = 0; i < length; i++) arr[i] = readBoolean(parcel);
        return arr;
    }

    public static void writeStringArray(Parcel parcel, String[] arr) {
        writeArray(parcel, arr, String.class);
    }

    public static String[] readStringArray(Parcel parcel) {
        return readArray(parcel, String.class);
    }

    public static <E extends Enum<E>> void writeEnum(Parcel parcel, E value) {
        parcel.writeString(value == null ? null : value.name());
    }

    public static <E extends Enum<E>> E readEnum(Parcel parcel, Class<E> clazz) {
        final String name = parcel.readString();
        if (name == null) return null;
        try {
            return Enum.valueOf(clazz, name);
        } catch (IllegalArgumentException e) {
            // An unknown constant name reads as null instead of failing, so bytes holding a
            // removed constant still load.
            return null;
        }
    }

    public static <E extends Enum<E>> void writeEnumArray(Parcel parcel, E[] arr, Class<E> clazz) {
        if (arr == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(arr.length);
        // A null element becomes a null string and reads back as null.
        for (E item : arr) writeEnum(parcel, item);
    }

    public static <E extends Enum<E>> E[] readEnumArray(Parcel parcel, Class<E> clazz) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final E[] arr = ArrayUtils.newArray(clazz, length);
        for (int i = 0; i < length; i++) arr[i] = readEnum(parcel, clazz);
        return arr;
    }

    public static void writeStringMap(Parcel parcel, Map<String, String> map) {
        if (map == null) {
            parcel.writeInt(-1);
            return;
        }
        // Entries follow the map's iteration order, but readStringMap fills a HashMap, so that
        // order is not kept.
        parcel.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }

    public static Map<String, String> readStringMap(Parcel parcel) {
        final int size = parcel.readInt();
        if (size < 0) return null;
        final Map<String, String> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            map.put(parcel.readString(), parcel.readString());
        }
        return map;
    }

    /** A JSON-like map (strings, numbers, booleans, lists, maps) stored as its JSON text. */
    public static void writeObjectMap(Parcel parcel, Map<String, Object> map) {
        try {
            // The map goes through Jackson as JSON text, so on reading, numbers, lists and nested
            // maps come back as the types Jackson picks for untyped JSON.
            parcel.writeString(map == null ? null : JacksonJsoner.mapper().writeValueAsString(map));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> readObjectMap(Parcel parcel) {
        final String json = parcel.readString();
        try {
            return json == null ? null : JacksonJsoner.mapper().readValue(json, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] bundleToBytes(Bundle bundle) {
        if (bundle == null) return null;
        // An Android Parcel is taken from the pool and marshalled. recycle in finally returns it
        // to the pool even when writing throws.
        final android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Bundle bundleFromBytes(byte[] bytes) {
        if (bytes == null) return null;
        final android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset to 0 before the bundle is
            // read.
            parcel.setDataPosition(0);
            // Serializer's class loader is used to restore Parcelable values inside the bundle.
            return parcel.readBundle(Serializer.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    private static byte[] javaSerialize(Object obj) {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // close flushes the object stream's block buffer, so every byte is in the array before
            // toByteArray runs.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Can't serialize " + obj.getClass().getName(), e);
        }
    }

    private static Object javaDeserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // Reads the single object javaSerialize wrote. A class missing on this side raises
            // ClassNotFoundException, which is rethrown unchecked.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
