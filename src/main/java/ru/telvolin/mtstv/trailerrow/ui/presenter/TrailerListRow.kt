package ru.telvolin.mtstv.trailerrow.ui.presenter

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** The row of original-content cards whose trailers play in place. */
class TrailerListRow(adapter: ObjectAdapter) : ListRow(adapter)
