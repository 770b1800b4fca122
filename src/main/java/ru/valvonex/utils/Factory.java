package ru.valvonex.utils;

/** Creates a value on demand. */
public interface Factory<T> {

    T create();
}
