package ru.valvonex.models;

/** A value that can be empty. */
public interface Nullable {

    boolean isNull();
}
