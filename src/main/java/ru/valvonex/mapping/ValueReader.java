package ru.valvonex.mapping;

import java.io.IOException;

/** What JSON and binary readers of custom values have in common. */
public interface ValueReader {

    String readString(String key) throws IOException;

    int readInt(String key) throws IOException;

    String[] readStringArray(String key) throws IOException;

    <T> T readObject(String key, Class<T> clazz) throws IOException;

    <T> T[] readObjectArray(String key, Class<T> clazz) throws IOException;
}
