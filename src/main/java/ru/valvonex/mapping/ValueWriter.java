package ru.valvonex.mapping;

/** What JSON and binary writers of custom values have in common. */
public interface ValueWriter {

    void writeString(String key, String value);

    void writeInt(String key, int value);

    void writeStringArray(String key, String[] value);

    <T> void writeObject(String key, T value);

    <T> void writeObjectArray(String key, T[] value);
}
