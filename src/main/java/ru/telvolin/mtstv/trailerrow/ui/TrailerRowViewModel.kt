/*
 * Drives the trailer row of one page through LiveData. changePoster shows the current card's
 * poster, and startTrailerTimer schedules a TrailerTimerTask on a private Timer to fire
 * TRAILER_DELAY_MS later. showTrailer publishes the play state, with analytics built from the card
 * and its position on the page. startTrailerTimer and onPause swap and cancel the pending task and
 * the url request under the view model's lock, and onCleared stops the Timer for good.
 */
package ru.telvolin.mtstv.trailerrow.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import java.util.Timer
import ru.elsavo.common_api.analytics.PageItemParams
import ru.elsavo.common_api.entity.CardMetrics
import ru.elsavo.common_api.entity.MainPageType
import ru.elsavo.common_api.entity.TrailerAnalyticsInfo
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.telvolin.mtstv.trailerrow.model.entity.CardWithTrailer

/**
 * State of the trailer row of one page: the selected card, its poster and, after
 * [TRAILER_DELAY_MS] on the same card, its trailer.
 */
internal class TrailerRowViewModel(
    val pageType: MainPageType,
    val getPlayUrlForMediaIdUseCase: GetPlayUrlForMediaIdUseCase,
    val detailsScreenStarter: DetailsScreenStarter,
) : ViewModel() {

    /**
     * LiveData.setValue must be called on the main thread, so changePoster and showTrailer have to
     * run there.
     */
    val state = MutableLiveData<TrailerRowState>()

    /**
     * Must be set before changePoster or showTrailer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentCard: CardWithTrailer
    /**
     * The card's place on the page; when it is null, both analytics indices fall back to 0.
     */
    var currentItemParams: PageItemParams? = null
    var isTrailerPlay: Boolean = false
    /**
     * The pending delayed start: startTrailerTimer replaces it on every call, and onPause sets it
     * to null.
     */
    var trailerTimerTask: TrailerTimerTask? = null
    var getTrailerUrlDisposable: Disposable? = null

    /**
     * Runs on one background thread per view model. After onCleared cancels it, a new schedule
     * throws IllegalStateException.
     */
    private val timer = Timer()

    /** Shows the poster of the current card, fading from the previous one. */
    fun changePoster() {
        state.value = TrailerRowSelected(
            posterUrl = currentCard.posterUrl,
            originalsUrl = currentCard.originalLogoUrl,
            kinostoriesUrl = currentCard.kinostoriesLogoUrl,
            title = currentCard.title,
            description = currentCard.description,
            info = currentCard.metaInfo,
            changePosterEffect = ChangePosterEffect.FADE,
        )
    }

    /** Starts the trailer of the current card after the delay, cancelling a pending one. */
    fun startTrailerTimer() = synchronized(this) {
        // Dropping the previous task and url request first stops an earlier card's trailer from
        // starting. Example: card A selected at 0 ms and card B at 2000 ms; A's task is cancelled,
        // and B's fires at 5000 ms.
        trailerTimerTask?.cancel()
        getTrailerUrlDisposable?.dispose()
        trailerTimerTask = TrailerTimerTask(this).also { timer.schedule(it, TRAILER_DELAY_MS) }
    }

    /** Plays [url], the trailer of the current card. */
    fun showTrailer(url: String) {
        // The shelf name and id are always "originals". The indices come from currentItemParams,
        // or 0 when none is set.
        state.value = TrailerRowPlay(
            mediaId = currentCard.mediaId,
            trailerUrl = url,
            analyticsInfo = TrailerAnalyticsInfo(
                contentProvider = currentCard.contentProvider,
                contentId = currentCard.promoVodId,
                contentName = currentCard.title,
                contentGlobalId = currentCard.id,
                cardMetrics = CardMetrics(
                    cardName = currentCard.title,
                    cardId = currentCard.promoVodId,
                    cardGlobalId = currentCard.id,
                    cardIndex = currentItemParams?.itemIndex ?: 0,
                    shelfIndex = currentItemParams?.shelfIndex ?: 0,
                    shelfName = SHELF_ORIGINALS,
                    shelfId = SHELF_ORIGINALS,
                ),
            ),
            title = currentCard.title,
            description = currentCard.description,
            info = currentCard.metaInfo,
        )
    }

    /** Stops a pending or playing trailer. */
    fun onPause() {
        // Takes the same lock as startTrailerTimer, so a task being scheduled cannot slip past the
        // cancel.
        synchronized(this) {
            trailerTimerTask?.cancel()
            trailerTimerTask = null
            getTrailerUrlDisposable?.dispose()
        }
        // Reset outside the lock.
        isTrailerPlay = false
    }

    override fun onCleared() {
        onPause()
        // Runs after onPause, so no task is left waiting when the Timer thread ends.
        timer.cancel()
    }

    private companion object {
        /**
         * Three seconds on the same card before its trailer starts.
         */
        const val TRAILER_DELAY_MS = 3000L
        const val SHELF_ORIGINALS = "originals"
    }
}
