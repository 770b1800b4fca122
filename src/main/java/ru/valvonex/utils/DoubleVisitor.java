package ru.valvonex.utils;

/** Visits an item with its position and the total count. */
public interface DoubleVisitor<T> {

    void visit(T item, int index, int total);
}
