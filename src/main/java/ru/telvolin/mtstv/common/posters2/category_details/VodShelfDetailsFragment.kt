/*
 * A shelf's "see all" grid of film and series cards. Each clicked card opens through its MGW link.
 * A card's kind (series or film) is found by looking up its gid in the rows now loaded. Content
 * cards and loading placeholders get separate presenters, and the filter is offered.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingPresenterSelector
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/**
 * "See all" grid of a films and series shelf. A card opens what its MGW link points at (the
 * details of the film or series, a collection, ...).
 */
class VodShelfDetailsFragment : ShelfDetailsFragment() {

    private val deepLinkHandler: DeepLinkHandler by inject()

    override val isFilterAvailable: Boolean = true

    override val shelfItemPresenter: ClassPresenterSelector = ClassPresenterSelector()
        .addClassPresenter(ShelfItemContent::class.java, VodCardPresenter())
        .addClassPresenterSelector(LoadingItem::class.java, LoadingPresenterSelector)

    /**
     * Clicks on anything other than a content card, such as a loading placeholder, do nothing.
     */
    override val itemClickListener = OnItemViewClickedListener { _, item, _, _ ->
        if (item is ShelfItemContent) deepLinkHandler.handleMgwLink(item.link)
    }

    /** Series cards report SERIES, every other card (or one no longer shown) MOVIE. */
    override fun getContentTypeByCardId(cardId: String): PlaybackContentType {
        // The search scans every row and card in order, and the first card whose gid matches
        // decides the result. For example, a SERIES card with gid "a" in row 1 gives SERIES for
        // "a", even if a later card shares that gid.
        val rows = rowsAdapter ?: return PlaybackContentType.MOVIE
        for (rowIndex in 0 until rows.size()) {
            // Rows that are not ListRows are skipped, and so are the items in a row that are not
            // content cards.
            val items = (rows.get(rowIndex) as? ListRow)?.adapter ?: continue
            for (index in 0 until items.size()) {
                val item = items.get(index) as? ShelfItemContent ?: continue
                if (item.gid == cardId) {
                    return if (item.type == ShelfItemType.SERIES) PlaybackContentType.SERIES else PlaybackContentType.MOVIE
                }
            }
        }
        return PlaybackContentType.MOVIE
    }
}
