package ru.telvolin.mtstv.common.posters2

import androidx.leanback.widget.ObjectAdapter
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType

class BaseBannersFragment {
    /**
     * A BANNER row with no header. The id defaults to 0.
     */
    class BannersRow(adapter: ObjectAdapter, id: Long = 0L) : TypedListRow(null, adapter, TypedListRowType.BANNER, id)
}
