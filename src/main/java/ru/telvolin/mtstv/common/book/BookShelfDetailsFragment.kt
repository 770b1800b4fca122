package ru.telvolin.mtstv.common.book

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsFragment

class BookShelfDetailsFragment : ShelfDetailsFragment() {

    companion object {
        /**
         * Passed to detailsRouteWithBack as the screen type for every book opened from this shelf.
         */
        private const val DETAILS_SCREEN_TYPE = "book"
    }

    /**
     * Book shelves never offer filtering.
     */
    override val isFilterAvailable: Boolean
        get() = false

    override val shelfItemPresenter: ClassPresenterSelector =
        RangedArrayObjectAdapter.initRowPresenterSelector(
            BookItem::class.java,
            BookPresenter(visibilityTracker)
        )

    override val itemClickListener: OnItemViewClickedListener =
        OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is BookItem -> handleVolumeClicked(item)
                is MoreCardItem -> {
                    // One-based position, so adapter position 0 is reported as 1.
                    val rvPos = item.adapterPositionInParentAdapter + 1
                    handleMoreCardItemClicked(
                        homeCard = item.homeCard,
                        shelf = item.shelf,
                        sourceRow = item.sourceRow,
                        rvPositionWhenClicked = rvPos,
                        lineClicked = item.adapterPositionInParentAdapter / item.flexibleColumns.line,
                        columnClicked = item.adapterPositionInParentAdapter % item.flexibleColumns.line,
                        source = if (isRecommendation) Recommendation(
                            categoryId = categoryId
                                ?: WRONG_ID, // Типа если это рекомендации в категории - это id категории
                            categoryPosition = categoryPosition,
                            itemTitle = "",
                            itemPosition = rvPos,
                            scenarioId = categoryId
                                ?: WRONG_ID // Тип если что то для самих рекомендаций - это id рекомендаций
                        ) else Shelf(
                            shelfNumberWhenClicked = shelfPosition,
                            shelfId = shelf.id,
                            shelfName = shelf.analyticName,
                            serverRequestId = serverRequestId,
                        )
                    )
                }

                else -> Unit
            }
        }

    private fun handleVolumeClicked(volumeItem: BookItem) {
        // The position is always 0, whatever card was clicked.
        val contentItem = detailsContentUseCase(
            DetailsParams(
                position = 0,
                inWatchlistShelf = isWatchlistShelf,
                isRecommendation = isRecommendation,
                categoryId = categoryId,
                shelfId = shelf.id,
                categoryPosition = categoryPosition,
                content = volumeItem
            )
        )
        router.navigateTo(
            router.detailsRouteWithBack(
                contentItem,
                DETAILS_SCREEN_TYPE,
                categoryId,
                shelf.id,
                isPromo = false
            )
        )
    }

    /**
     * Returns BOOK when there is no adapter or no BookItem with this id.
     */
    override fun getContentTypeByCardId(cardId: String): PlaybackContentType {
        return rowsAdapter
            ?.findObjectInAdapter<BookItem, ListRow> { it.id == cardId }
            ?.contentType
            ?: PlaybackContentType.BOOK
    }

}
