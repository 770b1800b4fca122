/*
 * Adds a double-row position to DoubleListRow, with every other constructor argument optional for
 * Java callers.
 */
package ru.telvolin.mtstv.common.posters2.model

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import ru.telvolin.mtstv.common.posters2.presenter.DoubleListRow

class SubDoubleListRow @JvmOverloads constructor(
    override val doubleRowPos: Int,
    id: Long = -1L,
    headerItem: HeaderItem? = null,
    firstRowAdapter: ObjectAdapter? = null,
    secondRowAdapter: ObjectAdapter? = null,

) : DoubleListRow(id, headerItem, firstRowAdapter, secondRowAdapter), IDoubleRow
