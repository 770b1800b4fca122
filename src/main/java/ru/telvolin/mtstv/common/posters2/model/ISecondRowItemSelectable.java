/*
 * A callback receiving the position of the item selected in the second row.
 */
package ru.telvolin.mtstv.common.posters2.model;

public interface ISecondRowItemSelectable {
    public void onItemInSecondRowSelect(int position);
}
