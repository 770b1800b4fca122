/*
 * Shows a leanback row with a poster block and, once focus settles on it, plays a trailer in the
 * row's player view. The presenter keeps the latest bound TrailerRowView and the latest
 * TrailerRowState. updateState draws a state at once when a view is bound, and otherwise only
 * stores it so the next bind replays it. The not-selected and selected states stop the player,
 * switch the vertical margins and fill the text fields. The play state schedules playback through
 * a 500 ms delayed Single, whose subscription is disposed on unbind or on a newer play request.
 */
package ru.telvolin.mtstv.trailerrow.ui.presenter

import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.leanback.widget.RowPresenter
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFromCallable
import java.util.concurrent.TimeUnit
import okio.applyIoToMainSchedulers
import okio.items
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.posters2.presenter.CustomHeaderRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.core.view_utils.debounce
import ru.telvolin.mtstv.core.view_utils.fadeIn
import ru.telvolin.mtstv.core.view_utils.fadeOut
import ru.telvolin.mtstv.trailerrow.ui.CardWithTrailerItem
import ru.telvolin.mtstv.trailerrow.ui.ChangePosterEffect
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowNotSelected
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowPlay
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowSelected
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowState
import ru.telvolin.mtstv.trailerrow.ui.view.TrailerRowView

class TrailerRowPresenter(
    visibilityTracker: VisibilityTracker,
    val trailerPlayer: BannerTrailerPlayer,
    private val onRowNotSelectedListener: () -> Unit,
    private val onTrailerStartListener: () -> Unit,
    private val onTrailerStopListener: () -> Unit,
    private val onTrailerEndListener: () -> Unit,
) : CustomHeaderRowPresenter(visibilityTracker = visibilityTracker) {

    /**
     * Set on each onBindRowViewHolder call; updateState writes only to this view, so an earlier
     * bound view no longer receives state changes.
     */
    lateinit var currentView: TrailerRowView
    /**
     * Stored even when no view is bound yet, so onBindRowViewHolder can reapply it.
     */
    private var currentState: TrailerRowState? = null
    /**
     * Pending delayed playback; it is kept so unbind or a later play state can cancel it before
     * trailerPlayer.play runs.
     */
    private var initPlayerDebounce: ConsumerSingleObserver<*>? = null

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val trailerRowView = TrailerRowView(parent.context)
        // These presenter-wide settings are applied again on every view holder creation, which
        // removes the header and the selection dimming for this row.
        headerPresenter = null
        selectEffectEnabled = false
        return CustomListRowPresenter.ViewHolder(trailerRowView, trailerRowView.gridView, this)
    }

    override fun onSelectLevelChanged(holder: RowPresenter.ViewHolder) {
        super.onSelectLevelChanged(holder)
        // Only losing selection is reported; gaining it triggers no callback here.
        if (!holder.isSelected) {
            onRowNotSelectedListener.invoke()
        }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        // Cancelling first keeps a queued play from running against a view that is being released.
        initPlayerDebounce?.dispose()
        (holder.view as TrailerRowView).apply {
            // Detaches the player output and fades the poster back in, so a rebound view starts
            // with the poster showing.
            playerView?.let { trailerPlayer.player.detachView(it) }
            posterImageBlock.fadeIn(500)
        }
        super.onUnbindRowViewHolder(holder)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        // The cast throws for rows that are not TrailerListRow; an empty adapter or a first item
        // of another type leaves the poster unchanged.
        val firstCard = (item as TrailerListRow).adapter.items.firstOrNull() as? CardWithTrailerItem
        currentView = holder.view as TrailerRowView
        firstCard?.let {
            currentView.setPosterUrl(it.card.posterUrl)
        }
        // Replays a state that arrived before this bind or for a previous view.
        currentState?.let { updateState(it) }
    }

    fun updateState(state: TrailerRowState) {
        currentState = state
        // Before any bind, the state is only remembered.
        if (!::currentView.isInitialized) return
        val trailerRowView = this.currentView
        when (state) {
            is TrailerRowNotSelected -> {
                trailerPlayer.player.stop()
                (trailerRowView.children.first().layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    setMargins(0, trailerRowView.unselectedMargin, 0, trailerRowView.unselectedMargin)
                    trailerRowView.requestLayout()
                }
                trailerRowView.apply {
                    setPosterUrl(state.posterUrl)
                    setOriginalsUrl(state.originalsUrl)
                    setKinostoriesUrl(state.kinostoriesUrl)
                    setDescription(state.description)
                    setTitle(state.title)
                    setInfo(state.info.prepareForView(resources))
                    rowCover.isVisible = true
                    posterImageBlock.fadeIn(500)
                }
            }
            is TrailerRowSelected -> {
                trailerPlayer.player.stop()
                (trailerRowView.children.first().layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    setMargins(0, trailerRowView.selectedMargin, 0, trailerRowView.selectedMargin)
                    trailerRowView.requestLayout()
                }

                state.apply {
                    if (changePosterEffect == ChangePosterEffect.FADE) {
                        // Recording the URL right away lets repeated selected states with the same
                        // poster skip a new load.
                        if (trailerRowView.currentPosterUrl != posterUrl) {
                            trailerRowView.currentPosterUrl = posterUrl
                            // The load goes through debounce with 200 ms. The field is cleared
                            // just before setPosterUrl receives the new URL.
                            trailerRowView.posterImage.debounce(200L) {
                                trailerRowView.currentPosterUrl = ""
                                trailerRowView.setPosterUrl(posterUrl)
                            }
                        }
                    } else {
                        // Any effect other than FADE sets the poster at once.
                        trailerRowView.setPosterUrl(posterUrl)
                    }
                    trailerRowView.setOriginalsUrl(originalsUrl)
                    trailerRowView.setKinostoriesUrl(kinostoriesUrl)
                    trailerRowView.setDescription(description)
                    trailerRowView.setTitle(title)
                    trailerRowView.setInfo(info.prepareForView(trailerRowView.resources))
                    trailerRowView.posterImageBlock.fadeIn(500)
                    // The cover is hidden while the row is selected and shown again in the
                    // not-selected state.
                    trailerRowView.rowCover.isVisible = false
                }
            }
            is TrailerRowPlay -> {
                trailerRowView.apply {
                    setDescription(state.description)
                    setTitle(state.title)
                    // Info is nullable only in this state, hence the safe call.
                    setInfo(state.info?.prepareForView(trailerRowView.resources))
                    rowCover.isVisible = false

                    val trailerUrl = state.trailerUrl
                    val mediaId = state.mediaId
                    val analyticsInfo = state.analyticsInfo

                    // Playback starts only after 500 ms without a newer play request
                    initPlayerDebounce?.dispose()
                    // The Single emits the player only as a 500 ms timer. Its success callback
                    // reads currentView when it fires, so it uses whichever view is bound at that
                    // moment.
                    initPlayerDebounce = SingleFromCallable { trailerPlayer.player }
                        .delay(500, TimeUnit.MILLISECONDS)
                        .applyIoToMainSchedulers()
                        .subscribe(
                            {
                                trailerPlayer.play(
                                    playerView = currentView.playerView,
                                    trailerUrl = trailerUrl,
                                    mediaId = mediaId,
                                    analyticsInfo = analyticsInfo,
                                    onStart = {
                                        currentView.posterImageBlock.fadeOut(1000)
                                        onTrailerStartListener()
                                    },
                                    onStop = { onTrailerStopListener() },
                                    onEnd = { onTrailerEndListener() },
                                )
                            },
                            { it.printStackTrace() }
                        ) as ConsumerSingleObserver<*>
                }
            }
        }
    }
}
