/*
 * Redraws all items of the first-row adapter stored at a position; unknown positions are ignored.
 */
package ru.telvolin.mtstv.common.posters2.model

class DoubleRowsRefreshFirstRow(private val rows: DoubleRows) : (Int) -> Unit {

    override fun invoke(pos: Int) {
        rows.firstRowsAdapters[pos]?.also { adapter -> adapter.notifyItemRangeChanged(0, adapter.size()) }
    }
}
