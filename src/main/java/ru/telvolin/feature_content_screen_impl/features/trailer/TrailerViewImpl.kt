/*
 * Shows a trailer in a PlayerView and turns player callbacks into view events. The diff renderer
 * reacts only when a model field changes: playerVisible switches the view between visible and
 * invisible, and playbackAllowed attaches the view to a shared TrailerPlayer or stops playback and
 * detaches it. Store labels passed to singleSideEffect start a trailer, stop it, or release the
 * player and then report OnResourcesFreed.
 */
package ru.telvolin.feature_content_screen_impl.features.trailer

import android.view.View
import androidx.media3.ui.PlayerView
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.telvolin.mtstv.common.media.TrailerPlayer

internal class TrailerViewImpl(val view: PlayerView) : BaseMviView<TrailerView.Model, TrailerView.Event>(),
    KoinComponent {

    override val renderer: ViewRenderer<TrailerView.Model> = diff {
        diff(get = { it.playerVisible }) { isVisible ->
            view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        diff(get = { it.playbackAllowed }) { isAllowed ->
            handlePlaybackAllowed(isAllowed)
        }
    }

    /**
     * Resolved from Koin on first use, so nothing is created until playback or a label needs it.
     */
    val player by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<TrailerPlayer>() }

    fun handlePlaybackAllowed(isAllowed: Boolean) {
        when (isAllowed) {
            true -> {
                player.player
                player.attachView(
                    view,
                    { dispatch(TrailerView.Event.OnPlaybackStarted) },
                    { dispatch(TrailerView.Event.OnEndOfStream) },
                    { dispatch(TrailerView.Event.OnPlaybackStopped) }
                )
            }
            false -> {
                player.stop()
                player.detachView(view)
            }
        }
    }

    fun singleSideEffect(label: TrailerStore.Label) {
        when (label) {
            is TrailerStore.Label.LaunchPlayer -> {
                with(label) {
                    // Any exception from playTrailer is swallowed, so a bad URL or media id does
                    // not crash the screen.
                    runCatching {
                        player.playTrailer(playUrl, mediaId)
                    }
                }
            }
            // Reuses the disallowed branch, so the player is stopped and then detached.
            TrailerStore.Label.StopPlayer -> {
                handlePlaybackAllowed(false)
            }
            TrailerStore.Label.FreePlayerResources -> {
                // Each step is wrapped on its own, so a failed detach still lets release run, and
                // the view is still hidden and the event still sent.
                runCatching { handlePlaybackAllowed(false) }
                runCatching {
                    player.player.stop()
                    player.player.release()
                }
                view.visibility = View.INVISIBLE
                dispatch(TrailerView.Event.OnResourcesFreed)
            }
        }
    }
}
