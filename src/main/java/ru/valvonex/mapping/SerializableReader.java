/*
 * Rebuilds the key-to-bytes table that SerializableWriter.writeTo laid out in a parcel. Each entry
 * is decoded only on demand: a read wraps the stored bytes in a fresh Parcel and hands it to
 * Serializer with the requested class. A key that was never written yields null, or 0 from
 * readInt.
 */
package ru.valvonex.mapping;

import java.util.HashMap;
import java.util.Map;

/** Gives a CustomSerializable back the keyed values its SerializableWriter stored. */
public final class SerializableReader implements ValueReader {

    private final Map<String, byte[]> mValues;

    private SerializableReader(Map<String, byte[]> values) {
        mValues = values;
    }

    static SerializableReader readFrom(Parcel parcel) {
        final int size = parcel.readInt();
        // The count comes first, then key and value pairs in the writer's order. If a key repeats,
        // the last value wins.
        final Map<String, byte[]> values = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            values.put(parcel.readString(), parcel.readBytes());
        }
        return new SerializableReader(values);
    }

    public boolean contains(String key) {
        return mValues.containsKey(key);
    }

    @Override
    public String readString(String key) {
        return readObject(key, String.class);
    }

    @Override
    public int readInt(String key) {
        final Integer value = readObject(key, Integer.class);
        // A stored null Integer and a missing key both read as 0.
        return value == null ? 0 : value;
    }

    @Override
    public String[] readStringArray(String key) {
        final byte[] bytes = mValues.get(key);
        return bytes == null ? null : Serializer.readStringArray(new Parcel(bytes));
    }

    @Override
    public <T> T readObject(String key, Class<T> clazz) {
        final byte[] bytes = mValues.get(key);
        // Serializer uses the class given here only when the value was written as its own class.
        // Otherwise the stored class name decides the type.
        return bytes == null ? null : Serializer.read(new Parcel(bytes), clazz);
    }

    @Override
    public <T> T[] readObjectArray(String key, Class<T> clazz) {
        final byte[] bytes = mValues.get(key);
        return bytes == null ? null : Serializer.readArray(new Parcel(bytes), clazz);
    }
}
