package ru.telvolin.feature_mts_music_impl.domain;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.elsavo.common_api.CoroutineSizeLimitedQueue;

/**
 * Methods taking a Continuation are Kotlin suspend functions and must be called from a coroutine.
 * pause, stop and toggleShuffle are plain calls. State such as the current track, position and
 * errors is observed through the returned flows.
 */
public interface MusicPlaybackControl {
    Object isFavoriteTrack(String str, Continuation continuation);

    Object hasFavoriteTracks(Continuation continuation);

    Object toggleCurrentTrackFavorite(Continuation continuation);

    Flow getAllQueueTracksFlow();

    Flow getCurrentPlayingTrackFlow();

    Flow getCurrentPlaybackPosition();

    Flow getCurrentTrackDurationFlow();

    Flow getIsPlayingFlow();

    Flow getIsShuffleFlow();

    Flow getPlaybackErrorFlow();

    Flow getPlayerStateFlow();

    CoroutineSizeLimitedQueue getHistory();

    Object playAlbum_gIAlu_s(String str, Continuation continuation);

    Object playArtist_gIAlu_s(String str, Continuation continuation);

    Object playPlaylist_0E7RQCE(String str, String str2, Continuation continuation);

    Object playRadio_0E7RQCE(String str, String str2, Continuation continuation);

    Object playTrackFromQueue_gIAlu_s(String str, Continuation continuation);

    void pause();

    void stop();

    Object togglePlayPause(Continuation continuation);

    Object toggleNext(Continuation continuation);

    Object togglePrevious(Continuation continuation);

    void toggleShuffle();
}
