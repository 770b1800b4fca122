/*
 * A channel row that starts out full of loading items, which are drawn through
 * WithLoadingPresenterSelector. Setting real items replaces them. The ranged limit is 20 cards.
 */
package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType

/**
 * A channel or bookmark row that shows [loadingItemsCount] placeholder cards of [loadingType]
 * until its items are set.
 */
class AddArrayLoadingObjectAdapter(
    selector: PresenterSelector,
    val loadingType: LoadingType,
    val loadingItemsCount: Int = DEFAULT_LOADING_ITEMS,
) : AddArrayObjectAdapter(WithLoadingPresenterSelector(selector), RangedArrayLoadingObjectAdapter.DEFAULT_MAX_ITEMS) {

    /**
     * Wraps the single presenter in a selector, so that every item that is not loading uses it.
     */
    constructor(presenter: Presenter, loadingType: LoadingType, loadingItemsCount: Int = DEFAULT_LOADING_ITEMS) :
        this(presenter.asSelector(), loadingType, loadingItemsCount)

    init {
        // Fills the empty adapter from index 0. With the default count, this is six LoadingItem
        // placeholders.
        addAll(0, loadingItems(loadingType, loadingItemsCount))
    }

    companion object {
        const val DEFAULT_LOADING_ITEMS = 6
    }
}
