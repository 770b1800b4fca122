/*
 * Getters and setters for the selected item position in each of two rows, kept separately.
 */
package ru.telvolin.mtstv.common.posters2.model;

public interface IDoubleRowModel{
    public int getFirstRowSelectedItemPos();
    public int getSecondRowSelectedItemPos();
    public void setFirstRowSelectedItemPos(int pos);
    public void setSecondRowSelectedItemPos(int pos);
}
