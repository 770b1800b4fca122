package ru.valvonex.utils;

/** Visits an item with its index. */
public interface EachVisitor<T> {

    void visit(T item, int index);
}
