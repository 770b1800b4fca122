/*
 * Extends the two-row selection model with the item list, its size and an emptiness check.
 */
package ru.telvolin.mtstv.common.posters2.model;

import java.util.List;

public interface IRowItemModel extends IDoubleRowModel {
    public List getItems();
    public int getSize();
    public boolean isNotEmpty();
}
