package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.PresenterSelector
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType

/**
 * A ranged row that shows [loadingItemsCount] placeholder cards of [loadingType] until its items
 * are set.
 */
class RangedArrayLoadingObjectAdapter(
    selector: PresenterSelector,
    maxItems: Int = DEFAULT_MAX_ITEMS,
    val loadingType: LoadingType,
    val loadingItemsCount: Int,
) : RangedArrayObjectAdapter(WithLoadingPresenterSelector(selector), maxItems) {

    init {
        addAll(0, loadingItems(loadingType, loadingItemsCount))
    }

    companion object {
        /** Cards a shelf row shows before its more card. */
        const val DEFAULT_MAX_ITEMS = 20
    }
}
