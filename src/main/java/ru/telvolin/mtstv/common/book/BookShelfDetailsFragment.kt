/*
 * Shows a shelf of books on the ShelfDetailsFragment screen, with filtering turned off.
 * BookPresenter draws the book cards, and clicks become OnBookItemClick intents for the shelf view
 * model. Content types are looked up by scanning the rows already loaded in the adapter.
 */
package ru.telvolin.mtstv.common.book

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsFragment
import ru.telvolin.mtstv.common.utils.getCardIndexOnPage
import ru.telvolin.mtstv.common.view_models.OnBookItemClick

class BookShelfDetailsFragment : ShelfDetailsFragment() {

    override val isFilterAvailable: Boolean
        get() = false

    /**
     * Reads the inherited visibilityTracker once when the fragment is built, so every book card
     * bound here registers with that same tracker.
     */
    override val shelfItemPresenter: ClassPresenterSelector =
        RangedArrayObjectAdapter.initRowPresenterSelector(
            BookItem::class.java,
            BookPresenter(visibilityTracker)
        )

    /** A book click goes to the shelf's view model with the card's row and one-based place. */
    override val itemClickListener: OnItemViewClickedListener =
        OnItemViewClickedListener { _, item, _, row ->
            when (item) {
                is BookItem -> {
                    // Copied to a local so the null check holds for the whole block, and a click
                    // that arrives with no adapter is dropped.
                    val rowsAdapter = rowsAdapter
                    if (rowsAdapter != null) {
                        // rowIndex is -1 when row is not in the adapter.
                        val rowIndex = (0 until rowsAdapter.size()).map(rowsAdapter::get).indexOf(row)
                        val cardIndex = 1 + rowsAdapter.getCardIndexOnPage(item.id)
                        shelfViewModel.executeIntent(OnBookItemClick(rowIndex, cardIndex, shelfName, shelfId, item))
                    }
                }
                else -> Unit
            }
        }

    /**
     * Searches the items of every ListRow in row order and returns the content type of the first
     * BookItem whose id matches. A missing adapter, rows that are not ListRows and an id with no
     * match all fall back to BOOK, so an unknown id "x" yields BOOK.
     */
    override fun getContentTypeByCardId(cardId: String): PlaybackContentType {
        val rows = rowsAdapter ?: return PlaybackContentType.BOOK
        return (0 until rows.size())
            .flatMap { index -> (rows.get(index) as? ListRow)?.adapter?.let { items -> (0 until items.size()).map(items::get) }.orEmpty() }
            .firstOrNull { it is BookItem && it.id == cardId }
            ?.let { (it as BookItem).contentType }
            ?: PlaybackContentType.BOOK
    }

}
