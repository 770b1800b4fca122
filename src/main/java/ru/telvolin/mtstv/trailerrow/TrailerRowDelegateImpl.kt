package ru.telvolin.mtstv.trailerrow

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.compat.ViewModelCompat
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeasonLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeriesLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemVideoBanner
import ru.telvolin.mtstv.trailerrow.api.TrailerRowDelegate
import ru.telvolin.mtstv.trailerrow.model.entity.CardWithTrailer
import ru.telvolin.mtstv.trailerrow.ui.CardWithTrailerItem
import ru.telvolin.mtstv.trailerrow.ui.ChangePosterEffect
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowNotSelected
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowSelected
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowViewModel
import ru.telvolin.mtstv.trailerrow.ui.presenter.CardWithTrailerPresenter
import ru.telvolin.mtstv.trailerrow.ui.presenter.TrailerListRow
import ru.telvolin.mtstv.trailerrow.ui.presenter.TrailerRowPresenter
import ru.elsavo.common_api.analytics.PageItemParams
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.MainPageType

internal class TrailerRowDelegateImpl(
    pageType: MainPageType,
    private val lifecycleOwner: LifecycleOwner,
    storeOwner: Lazy<ViewModelStoreOwner>,
    visibilityTracker: VisibilityTracker,
) : TrailerRowDelegate, KoinComponent {
    /**
     * storeOwner.value is read here, during construction; only the view model itself is created
     * lazily, with pageType as its parameter.
     */
    private val trailerRowViewModelLazy: Lazy<TrailerRowViewModel> =
        ViewModelCompat.viewModel(storeOwner.value, TrailerRowViewModel::class.java, null) {
            parametersOf(pageType)
        }
    private val analyticServiceLazy = inject<AnalyticService>()
    private val trailerPlayerLazy = inject<BannerTrailerPlayer>()
    /**
     * The presenter, and with it the trailer player, is created only when getRowPresenter or
     * initNow first needs it.
     */
    private val trailerRowPresenterLazy = lazy {
        TrailerRowPresenter(
            visibilityTracker,
            trailerPlayerLazy.value,
            {
                // Row lost focus: show the poster again and stop any pending trailer
                val trailerRowViewModel = getTrailerRowViewModel()
                val state = trailerRowViewModel.state
                // Skips when the row is already unselected, so repeated focus loss does not emit
                // the same state again, and when no card has been set yet.
                if (state.value !is TrailerRowNotSelected && trailerRowViewModel.hasCurrentCard()) {
                    state.value = TrailerRowNotSelected(
                        posterUrl = trailerRowViewModel.currentCard.posterUrl,
                        originalsUrl = trailerRowViewModel.currentCard.originalLogoUrl,
                        kinostoriesUrl = trailerRowViewModel.currentCard.kinostoriesLogoUrl,
                        title = trailerRowViewModel.currentCard.title,
                        description = trailerRowViewModel.currentCard.description,
                        info = trailerRowViewModel.currentCard.metaInfo,
                    )
                    // Both are nullable and may already be finished; cancelling the timer and the
                    // URL request keeps a trailer from starting after the row lost focus.
                    trailerRowViewModel.trailerTimerTask?.cancel()
                    trailerRowViewModel.getTrailerUrlDisposable?.dispose()
                }
            },
            {
                // Marks that playback really started; the trailer-finished callback checks this
                // flag.
                getTrailerRowViewModel().isTrailerPlay = true
            },
            {
                // Trailer finished: go back to the poster of the current card
                val trailerRowViewModel = getTrailerRowViewModel()
                // Only a trailer that was actually playing sends the row back to the selected
                // poster.
                if (trailerRowViewModel.isTrailerPlay && trailerRowViewModel.hasCurrentCard()) {
                    trailerRowViewModel.state.value = TrailerRowSelected(
                        posterUrl = trailerRowViewModel.currentCard.posterUrl,
                        originalsUrl = trailerRowViewModel.currentCard.originalLogoUrl,
                        kinostoriesUrl = trailerRowViewModel.currentCard.kinostoriesLogoUrl,
                        title = trailerRowViewModel.currentCard.title,
                        description = trailerRowViewModel.currentCard.description,
                        info = trailerRowViewModel.currentCard.metaInfo,
                        changePosterEffect = ChangePosterEffect.DIRECT,
                    )
                }
                // Cleared on every call, even when there is no current card.
                trailerRowViewModel.isTrailerPlay = false
            },
            {
                val trailerRowViewModel = getTrailerRowViewModel()
                // Unlike the trailer-finished callback, this one switches to the poster whether or
                // not a trailer was playing.
                trailerRowViewModel.isTrailerPlay = false
                trailerRowViewModel.state.value = TrailerRowSelected(
                    posterUrl = trailerRowViewModel.currentCard.posterUrl,
                    originalsUrl = trailerRowViewModel.currentCard.originalLogoUrl,
                    kinostoriesUrl = trailerRowViewModel.currentCard.kinostoriesLogoUrl,
                    title = trailerRowViewModel.currentCard.title,
                    description = trailerRowViewModel.currentCard.description,
                    info = trailerRowViewModel.currentCard.metaInfo,
                    changePosterEffect = ChangePosterEffect.DIRECT,
                )
            },
        )
    }

    private val trailerRowAdapter =
        ArrayObjectAdapter(CardWithTrailerPresenter(visibilityTracker = visibilityTracker))
    private val trailerListRow = TrailerListRow(trailerRowAdapter).apply {
        headerItem = ShelfHeaderItem(
            shelfId = SHELF_ORIGINAL_ID,
            shelfName = SHELF_ORIGINAL_NAME
        )
    }

    override fun getRowPresenter(): Presenter {
        return trailerRowPresenterLazy.value
    }

    override fun initNow(list: List<Any>): ListRow {
        // Items that are not ShelfItemVideoBanner are dropped; gid fills all the id fields of the
        // card.
        val cards = list
            .filterIsInstance<ShelfItemVideoBanner>()
            .map { bannerItem ->
                val card = CardWithTrailer(
                    id = bannerItem.gid,
                    vodCode = bannerItem.id,
                    promoVodId = bannerItem.gid,
                    promoVodCode = bannerItem.id,
                    imageUrl = bannerItem.imageUrl,
                    description = bannerItem.shortDescription,
                    posterUrl = bannerItem.imageUrl,
                    title = bannerItem.title,
                    metaInfo = bannerItem.metaInfo,
                    originalLogoUrl = bannerItem.titleLogoUrl,
                    kinostoriesLogoUrl = bannerItem.shelfLogoUrl,
                    contentProvider = ContentProvider.MTS,
                    mediaId = bannerItem.mediaAssetId,
                    isSeries = bannerItem.link is SeriesLink || bannerItem.link is SeasonLink || bannerItem.link is EpisodeLink
                )
                CardWithTrailerItem(
                    card = card,
                    shelfId = SHELF_ORIGINAL_ID,
                    shelfName = SHELF_ORIGINAL_NAME,
                )
            }
        // If the mapped cards equal the adapter's current items, the row is returned unchanged: no
        // pause, no re-observing and no reset of currentCard.
        if (cards == trailerRowAdapter.items) return trailerListRow

        // Stops any trailer work of the previous item set before the adapter contents change.
        getTrailerRowViewModel().onPause()
        // initNow can run many times, so old observers are removed first; otherwise each call
        // would add another observer and updateState would run once per call.
        getTrailerRowViewModel().state.removeObservers(lifecycleOwner)
        getTrailerRowViewModel().state.observe(lifecycleOwner) { state ->
            trailerRowPresenterLazy.value.updateState(state)
        }

        if (cards.isEmpty()) {
            trailerRowAdapter.clear()
        } else if (cards.isNotEmpty()) {
            trailerRowAdapter.setItems(cards, null)
            // With an empty list the adapter is cleared but currentCard keeps its earlier value,
            // if one was set.
            getTrailerRowViewModel().currentCard = cards.first().card
        }
        return trailerListRow
    }

    override fun onItemClick(item: Any?, itemParams: PageItemParams) {
        if (item is CardWithTrailerItem) {
            analyticServiceLazy.value.onCardClicked(
                screen = itemParams.screenName,
                blockId = item.card.id,
                blockTitle = item.card.vodCode,
                blockName = item.card.title,
                blockPos = itemParams.itemIndex,
                blockType = CardType.TRAILER,
                shelfPos = itemParams.shelfIndex,
                shelfName = item.shelfName,
                shelfId = item.shelfId
            )
            val card = item.card
            // card.id holds the banner's gid.
            getTrailerRowViewModel().detailsScreenStarter.open(
                ContentId.Huawei(card.id),
                card.isSeries,
                false
            )
        }
    }

    override fun onItemSelected(item: Any?, itemParams: PageItemParams) {
        if (item is CardWithTrailerItem) {
            val trailerRowViewModel = getTrailerRowViewModel()
            val card = item.card
            // Restart the trailer only for a newly focused card or when the row comes back into focus
            if (trailerRowViewModel.currentCard != card || trailerRowViewModel.state.value is TrailerRowNotSelected) {
                // currentCard and currentItemParams are set before changePoster and
                // startTrailerTimer, so both work on the newly focused card.
                trailerRowViewModel.currentCard = card
                trailerRowViewModel.currentItemParams = itemParams
                trailerRowViewModel.changePoster()
                // Cleared before the timer starts, so a finish callback from the previous trailer
                // cannot restore a poster.
                trailerRowViewModel.isTrailerPlay = false
                trailerRowViewModel.startTrailerTimer()
            }
        }
    }

    fun getTrailerRowViewModel(): TrailerRowViewModel {
        return trailerRowViewModelLazy.value
    }

    override fun onPause() {
        getTrailerRowViewModel().onPause()
    }

    override fun getKoin(): Koin {
        // Dependencies are taken from the application's Koin instance.
        return GlobalContext.get()
    }

    companion object {
        /**
         * The same id and name label both the row header and every card, and are sent to analytics
         * on click.
         */
        private const val SHELF_ORIGINAL_ID = "originals"
        private const val SHELF_ORIGINAL_NAME = "originals"
    }
}

// currentCard is set late; reading it before the first card is set throws
private fun TrailerRowViewModel.hasCurrentCard(): Boolean =
    try {
        // Reading a lateinit property that is not yet set throws
        // UninitializedPropertyAccessException.
        currentCard
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
