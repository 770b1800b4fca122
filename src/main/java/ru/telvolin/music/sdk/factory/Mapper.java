package ru.telvolin.music.sdk.factory;

/**
 * Turns one value of type T into a value of type R.
 */
public interface Mapper<T, R> {
    R apply(T from);
}
