package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem

/**
 * The item adapter of a content row (a shelf of cards). A ranged row shows at most [maxItems]
 * cards; a "more" card ([MoreCardItem]) at its end opens the whole category.
 */
open class RangedArrayObjectAdapter(
    presenterSelector: PresenterSelector,
    val maxItems: Int = Int.MAX_VALUE,
) : ArrayObjectAdapter(presenterSelector) {

    /**
     * Shows the first [maxItems] of [items]; a row that reaches the limit ends in a more card for
     * [category] (an empty row of limit 0 shows only that card).
     */
    fun setRanged(callback: DiffCallback<*>?, category: Any?, items: List<*>) {
        val shown: List<Any?> = items.take(maxItems)
        setRowItems(if (items.size >= maxItems) shown + MoreCardItem(category) else shown, callback)
    }

    /** Shows [items]; the more card for [category] follows when the shelf holds more than them. */
    fun setRangedTotal(category: Any?, items: List<*>, total: Int?, callback: DiffCallback<*>?) {
        val hasMore = total != null && total > items.size
        setRowItems(if (hasMore) items + MoreCardItem(category) else items, callback)
    }

    /** Shows [items], followed by a more card whenever a [category] is given. */
    fun setRangedWithForcedMore(callback: DiffCallback<*>?, category: Any?, items: List<*>) {
        setRowItems(if (category != null) items + MoreCardItem(category) else items, callback)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun setRowItems(items: List<*>, callback: DiffCallback<*>?) {
        setItems(items.filterNotNull(), callback as DiffCallback<Any>?)
    }

    companion object {
        /** A selector that draws the row's items of [itemClass] with [presenter]. */
        fun initRowPresenterSelector(itemClass: Class<*>, presenter: Presenter): ClassPresenterSelector =
            ClassPresenterSelector().addClassPresenter(itemClass, presenter)

        /** A selector for rows whose one presenter serves every card of the row, its more card and placeholders. */
        fun initRowUniversalPresenter(itemClass: Class<*>, presenter: Presenter): ClassPresenterSelector =
            initRowPresenterSelector(itemClass, presenter).addClassPresenter(MoreCardItem::class.java, presenter)
                .addClassPresenter(LoadingItem::class.java, presenter)
    }
}
