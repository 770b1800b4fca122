/*
 * Redraws all items of the second-row adapter stored at a position; unknown positions are ignored.
 */
package ru.telvolin.mtstv.common.posters2.model

class DoubleRowsRefreshSecondRow(private val rows: DoubleRows) : (Int) -> Unit {

    override fun invoke(pos: Int) {
        rows.secondRowsAdapters[pos]?.also { adapter -> adapter.notifyItemRangeChanged(0, adapter.size()) }
    }
}
