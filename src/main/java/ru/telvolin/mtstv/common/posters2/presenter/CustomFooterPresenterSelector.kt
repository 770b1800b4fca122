package ru.telvolin.mtstv.common.posters2.presenter

import androidx.fragment.app.Fragment
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.core.view_utils.heprers.RecyclerHelper

/**
 * Row presenters of the TV tab: the menu row (id 0) without a header, the footer row, and a row
 * with a header (tracked for visibility) for every channel or program row.
 */
class CustomFooterPresenterSelector(
    private val fragment: Fragment,
    visibilityTracker: VisibilityTracker?,
    recyclerHelper: RecyclerHelper?,
) : PresenterSelector() {

    private val footerPresenter = FillRowPresenter()
    private val menuPresenter = CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
        headerPresenter = null
        this.recyclerHelper = recyclerHelper
    }
    private val rowPresenter = CustomHeaderRowPresenter(visibilityTracker = visibilityTracker).apply {
        this.recyclerHelper = recyclerHelper
    }

    override fun getPresenter(item: Any?): Presenter = when {
        item is FillRow -> footerPresenter
        item is ListRow && item.id == MENU_ROW_ID && item.headerItem == null -> menuPresenter
        else -> rowPresenter
    }

    override fun getPresenters(): Array<Presenter> = arrayOf(menuPresenter, rowPresenter, footerPresenter)

    private companion object {
        const val MENU_ROW_ID = 0L
    }
}
