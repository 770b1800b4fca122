/*
 * A single getter returning the element's row position as an int.
 */
package ru.telvolin.mtstv.common.posters2.model;

public interface IDoubleRow {
    public int getDoubleRowPos();
}
