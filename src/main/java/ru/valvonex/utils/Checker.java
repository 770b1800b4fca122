package ru.valvonex.utils;

/** Predicate over array and collection items. */
public interface Checker<T> {

    boolean accept(T obj);
}
