/*
 * Keeps a paired-row screen's items and selected double row, routing selection changes to the row
 * refresh callbacks.
 */
package ru.telvolin.mtstv.common.posters2.model

import kotlin.properties.Delegates

abstract class DoubleRowsModel(
    val items: List<Any>,
    val refreshFirstRow: (Int) -> Unit,
    val refreshSecondRow: (Int) -> Unit,
) : IFirstRowItemSelectable, ISecondRowItemSelectable {

    val modelItems = mutableListOf<IRowItemModel>()

    abstract fun needToRefreshFirstRow(pos: Int): Boolean
    abstract fun needToRefreshSecondRow(pos: Int): Boolean

    /**
     * Reassigning the same value does nothing; moving from 0 to 2 checks both rows at 2
     * independently.
     */
    var selectedDoubleRowPos: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (needToRefreshFirstRow(newValue)) refreshFirstRow(newValue)
            if (needToRefreshSecondRow(newValue)) refreshSecondRow(newValue)
        }
    }
}
