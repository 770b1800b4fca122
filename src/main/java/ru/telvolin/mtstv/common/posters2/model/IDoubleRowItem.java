/*
 * Adds an item position getter to the row position inherited from IDoubleRow.
 */
package ru.telvolin.mtstv.common.posters2.model;

public interface IDoubleRowItem extends IDoubleRow {
    public int getItemPos();
}
