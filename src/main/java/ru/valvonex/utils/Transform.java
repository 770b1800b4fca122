package ru.valvonex.utils;

/** Maps an item to another value. */
public interface Transform<T, R> {

    R transform(T obj);
}
