package androidx.leanback.app

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** A titled row of content cards (the channels, movies and series of a subscription's details). */
class CardsListRow(header: HeaderItem, adapter: ObjectAdapter) : ListRow(header, adapter)
