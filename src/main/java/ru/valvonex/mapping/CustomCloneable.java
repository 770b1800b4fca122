package ru.valvonex.mapping;

/** A value that copies state its object map does not from the source of a clone. */
public interface CustomCloneable<T> {

    void clone(T source);
}
