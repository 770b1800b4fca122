/*
 * Lets row adapters mix placeholder items with real cards. An adapter fills itself with loading
 * items and wraps its selector, so that those items get placeholder presenters.
 */
package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.SinglePresenterSelector
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingPresenterSelector
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType

/**
 * The row's own selector; loading items of a type that [LoadingPresenterSelector] knows get its
 * placeholder presenter, the others the row's own.
 */
internal class WithLoadingPresenterSelector(private val selector: PresenterSelector) : PresenterSelector() {

    /**
     * A LoadingItem that LoadingPresenterSelector returns null for falls back to the row's
     * selector, as does every other item.
     */
    override fun getPresenter(item: Any?): Presenter? =
        (item as? LoadingItem)?.let { LoadingPresenterSelector.getPresenter(it) } ?: selector.getPresenter(item)

    /**
     * Lists the row's presenters and the placeholder ones once each. A null array from the row's
     * selector counts as empty.
     */
    override fun getPresenters(): Array<Presenter> =
        (selector.presenters.orEmpty().toList() + LoadingPresenterSelector.presenters).distinct().toTypedArray()
}

internal fun loadingItems(type: LoadingType, count: Int): List<LoadingItem> = List(count) { LoadingItem(type) }

internal fun Presenter.asSelector(): PresenterSelector = SinglePresenterSelector(this)
