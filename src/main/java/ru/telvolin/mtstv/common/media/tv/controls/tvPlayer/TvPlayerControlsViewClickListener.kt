package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import android.view.View
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState.Live
import timber.log.Timber

/**
 * One instance per button, with the id picking the action; ids outside 0–7 do nothing.
 */
class TvPlayerControlsViewClickListener(
    private val owner: TvPlayerControlsView,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(owner) {
            when (id) {
                0 -> {
                    with(viewController) {
                        tvControlsAnalytic.onTvPlayerButtonClick(
                            player,
                            TvPlayerButton.EPG_BUTTON
                        )
                        eventsQueue.offer(TvPlayerEvent.ShowEpg)
                    }
                }
                1 -> {
                    with(viewController) {
                        tvControlsAnalytic.onTvPlayerButtonClick(
                            player,
                            TvPlayerButton.SHOW_FROM_START
                        )
                        // A null channel makes this a no-op, though the analytics event has
                        // already been sent.
                        val channel = currentContent.channel
                        // Live and timeshift restart the current broadcast, anything else plays the catch-up
                        val isLive = contentState.type in listOf(
                            TvPlayerState.PlaybackType.LIVE,
                            TvPlayerState.PlaybackType.TIMESHIFT
                        )
                        // Live and timeshift become STARTOVER, and any other type becomes CATCHUP.
                        val type = if (isLive) {
                            TvPlayerState.PlaybackType.STARTOVER
                        } else {
                            TvPlayerState.PlaybackType.CATCHUP
                        }
                        if (channel != null) {
                            scope.launch { playFromStart(isLive, channel, type) }
                        }
                    }
                }
                2 -> {
                    with(viewController) {
                        val channel = currentContent.channel
                        if (channel != null) {
                            // This is read once, before any change, so the analytics event names
                            // the action being taken rather than the resulting state.
                            val playing = (player as TvOttPlayerView).isPlaying()
                            if (!playing) {
                                tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.PLAY)
                            }
                            // Catch-up channels toggle play/pause. Without catch-up, a press while
                            // playing pauses and keeps the controls shown. A press while paused
                            // re-tunes to live instead of resuming.
                            if (channel.isCatchUpAvailable()) {
                                if (playing) {
                                    tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.PAUSE)
                                }
                                (player as TvOttPlayerView).playPause()
                            } else if (playing) {
                                tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.STOP)
                                (player as TvOttPlayerView).pause()
                                stopHideTimer()
                            } else {
                                onContentSwitchedCallback(Live(channel))
                            }
                        }
                    }
                    // This runs even when the channel is null, so the button icon always matches
                    // the player after a click.
                    setPlayPauseButton()
                }
                3 -> {
                    with(viewController) {
                        tvControlsAnalytic.onTvPlayerButtonClick(
                            player,
                            TvPlayerButton.INFO
                        )
                        val channel = currentContent.channel
                        if (channel != null) {
                            scope.launch { showChannelDetails(channel) }
                        }
                    }
                }
                4 -> {
                    with(viewController) {
                        tvControlsAnalytic.onTvPlayerButtonClick(
                            player,
                            TvPlayerButton.SETTINGS
                        )
                        eventsQueue.offer(TvPlayerEvent.ShowSettings)
                    }
                }
                5 -> {
                    with(viewController) {
                        val channel = currentContent.channel
                        // Logging happens before the null check, so the logged channel may be
                        // null.
                        Timber.tag("TvPlayerViewController")
                            .d("changeFavouriteState() - ${channel.shortDescription()}")
                        if (channel != null) {
                            scope.launch { toggleFavourite(channel) }
                        }
                    }
                }
                6 -> {
                    // This button sends no analytics event.
                    viewController.showLive()
                }
                7 -> {
                    with(viewController) {
                        tvControlsAnalytic.onTvPlayerButtonClick(
                            player,
                            TvPlayerButton.BACK_TO_VIEWING
                        )
                        // With no bookmark the click only records analytics.
                        bookmark?.let { programBookmark ->
                            scope.launch { playBookmark(programBookmark) }
                        }
                    }
                }
                else -> {
                    // This has no effect and only satisfies the exhaustive when.
                    viewController
                }
            }
        }
    }
}
