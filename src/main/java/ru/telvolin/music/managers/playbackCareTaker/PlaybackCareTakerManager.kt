package ru.telvolin.music.managers.playbackCareTaker

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/** Keeps the last playback (queue and source) and brings it back, as PlaybackCareTakerManagerImpl does. */
interface PlaybackCareTakerManager {

    fun clearPlayback(): Disposable

    fun clearPlaybackSource(): Disposable

    fun restorePlaybackQueue(): Completable
}
