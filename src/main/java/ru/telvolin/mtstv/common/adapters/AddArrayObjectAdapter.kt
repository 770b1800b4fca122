package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.cards.presenters.TvGuideCardItem
import ru.telvolin.mtstv.common.posters2.presenter.AddMoreCardItem

/**
 * The item adapter of a channel row of the TV tab: its cards, and at the ends a TV guide card and
 * a more or "add channels" card.
 */
open class AddArrayObjectAdapter(
    presenterSelector: PresenterSelector,
    maxItems: Int = Int.MAX_VALUE,
) : RangedArrayObjectAdapter(presenterSelector, maxItems) {

    companion object {
        /**
         * Cards of [cardItemClass] are drawn by [contentPresenter], the more and add cards by
         * [buttonPresenter] and the guide card by [tvGuidePresenter], when those are given.
         */
        fun initRowPresenterSelector(
            cardItemClass: Class<*>,
            contentPresenter: Presenter,
            buttonPresenter: Presenter?,
            tvGuidePresenter: Presenter?,
        ): ClassPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(cardItemClass, contentPresenter)
            if (buttonPresenter != null) {
                addClassPresenter(MoreCardItem::class.java, buttonPresenter)
                addClassPresenter(AddMoreCardItem::class.java, buttonPresenter)
            }
            if (tvGuidePresenter != null) {
                addClassPresenter(TvGuideCardItem::class.java, tvGuidePresenter)
            }
        }
    }
}
