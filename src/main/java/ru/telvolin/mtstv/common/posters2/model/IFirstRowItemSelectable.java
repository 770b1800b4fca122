package ru.telvolin.mtstv.common.posters2.model;

/**
 * A callback receiving the position of the item selected in the first row.
 */
public interface IFirstRowItemSelectable {
    public void onItemInFirstRowSelect(int position);
}
