/*
 * Merges the queue's current track, download states, liked ids, player state and child mode with
 * combineLatest, and rebuilds the marks for all given tracks whenever any source emits. Nothing
 * comes out until every source has emitted at least once. distinctUntilChanged drops a list equal
 * to the previous one by TrackMarks data-class equality, and subscription runs on the io
 * scheduler.
 */
package ru.telvolin.music.managers.tracksmarkmanager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.common.cache.ChildState
import ru.telvolin.music.common.cache.DownloadBus
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.screens.player.domain.TrackLikeManager
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCase

class TrackMarksManagerImpl(
    private val userCenter: UserCenter,
    private val queueEvent: Observable<QueueEvent>,
    private val trackLikeManager: TrackLikeManager,
    private val playerStates: Observable<Player.State>,
    private val setChildModeUseCase: SetChildModeUseCase,
    private val shouldObserveDownloads: Boolean,
) : TrackMarksManager {

    /**
     * A queue event whose current track is not among the given tracks, matched by id, maps to
     * Track.NONE.
     */
    override fun getTrackWithMarks(tracks: List<Track>): Observable<List<TrackMarks>> =
        Observable.combineLatest(
            queueEvent.map { event -> tracks.firstOrNull { it.id == event.current.track?.id } ?: Track.NONE },
            if (shouldObserveDownloads) {
                DownloadBus.observable(tracks)
            } else {
                // Without download observation the map is empty, so each track gets
                // NOT_DOWNLOADED_EVENT below.
                Observable.just(emptyMap())
            },
            trackLikeManager.observeLikeTracks(tracks),
            playerStates,
            setChildModeUseCase.isChild()
        ) { currentPlayingTrack, downloadStates, likes, playerState, childState ->
            tracks.map { track ->
                val trackIsCurrentlyPlaying = track.id == currentPlayingTrack.id
                val downloadState = downloadStates[track.id] ?: DownloadBus.NOT_DOWNLOADED_EVENT
                // isShadowed reads latestUser() when the lists are combined rather than observing
                // it, so a subscription change shows only after some source emits; the equalizer
                // flag needs both the current track and the PLAYING state.
                TrackMarks(
                    track = track,
                    isCurrentlyPlaying = trackIsCurrentlyPlaying,
                    isExplicit = track.explicit,
                    isPopular = track.album?.bestTrack ?: false,
                    isShadowed = !userCenter.latestUser().isSubscribed,
                    isAvailable = track.availableType == AvailableType.OK,
                    downloadState = downloadState,
                    isLikedTrack = likes.contains(track.id),
                    isEqualizerEnabled = trackIsCurrentlyPlaying && playerState == Player.State.PLAYING,
                    isNotClickable = childState == ChildState.ON && track.explicit
                )
            }
        }.distinctUntilChanged().subscribeOn(Schedulers.io())
}
