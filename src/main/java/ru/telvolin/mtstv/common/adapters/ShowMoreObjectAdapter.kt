package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.ClassPresenterSelector
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.cards.presenters.MoreCardPresenter

/**
 * The item adapter of a paged result row: each page is appended to the cards shown, and a "more"
 * card ([MoreCardItem]) at the end asks for the next page.
 */
class ShowMoreObjectAdapter(presenterSelector: ClassPresenterSelector) :
    RangedArrayObjectAdapter(presenterSelector.addClassPresenter(MoreCardItem::class.java, MoreCardPresenter())) {

    /** Appends the page [items]; the more card after them asks for the next page of [category]. */
    fun addRanged(category: Any?, items: List<*>) {
        removeMoreCard()
        addAll(size(), items.filterNotNull())
        add(MoreCardItem(category))
    }

    /** Drops the more card at the end, if there is one (no further page). */
    fun removeMoreCard() {
        val last = size() - 1
        if (last >= 0 && get(last) is MoreCardItem) removeItems(last, 1)
    }
}
