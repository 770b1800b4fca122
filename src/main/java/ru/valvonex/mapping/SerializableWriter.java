/*
 * Collects a CustomSerializable's keyed values, each encoded by Serializer into its own small
 * Parcel. writeTo then emits the count followed by key and byte pairs, which
 * SerializableReader.readFrom reads back. A LinkedHashMap keeps the write order, and writing the
 * same key again replaces its earlier bytes.
 */
package ru.valvonex.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the keyed values a CustomSerializable writes; Serializer stores them after the fields. */
public final class SerializableWriter implements ValueWriter {

    private final Map<String, byte[]> mValues = new LinkedHashMap<>();

    @Override
    public void writeString(String key, String value) {
        put(key, value, String.class);
    }

    @Override
    public void writeInt(String key, int value) {
        // Passing Integer.class marks the value as its own class, so no class name is stored and
        // readInt reads it back with Integer.class.
        put(key, value, Integer.class);
    }

    @Override
    public void writeStringArray(String key, String[] value) {
        final Parcel parcel = new Parcel();
        Serializer.writeStringArray(parcel, value);
        mValues.put(key, parcel.toByteArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void writeObject(String key, T value) {
        // Declaring Object rather than the value's class lets Serializer record the runtime class
        // name whenever the two differ, so the reader recovers the type.
        put(key, value, (Class<T>) Object.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void writeObjectArray(String key, T[] value) {
        final Parcel parcel = new Parcel();
        // For a null array the component class is never used, because writeArray writes only -1.
        // Otherwise each element is declared as the array's component type, so elements of exactly
        // that type carry no class name.
        Serializer.writeArray(parcel, value, value == null ? (Class<T>) Object.class : (Class<T>) value.getClass().getComponentType());
        mValues.put(key, parcel.toByteArray());
    }

    private <T> void put(String key, T value, Class<T> clazz) {
        final Parcel parcel = new Parcel();
        Serializer.write(parcel, value, clazz);
        mValues.put(key, parcel.toByteArray());
    }

    void writeTo(Parcel parcel) {
        parcel.writeInt(mValues.size());
        for (Map.Entry<String, byte[]> entry : mValues.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeBytes(entry.getValue());
        }
    }
}
