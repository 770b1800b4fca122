package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/** The item adapter of a content row (a shelf of cards). */
class RangedArrayObjectAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    companion object {
        /** A selector that draws the row's items of [itemClass] with [presenter]. */
        fun initRowPresenterSelector(itemClass: Class<*>, presenter: Presenter): ClassPresenterSelector =
            ClassPresenterSelector().addClassPresenter(itemClass, presenter)

        /** A selector for rows whose one presenter serves every card of the row. */
        fun initRowUniversalPresenter(itemClass: Class<*>, presenter: Presenter): ClassPresenterSelector =
            initRowPresenterSelector(itemClass, presenter)
    }
}
