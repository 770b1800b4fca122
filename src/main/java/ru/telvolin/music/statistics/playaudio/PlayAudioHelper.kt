package ru.telvolin.music.statistics.playaudio

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.repositories.playerhistory.PlayerHistoryRepository
import timber.log.Timber

/** Keeps each track the player starts in the player's history, off the calling thread. */
class PlayAudioHelper(private val playerHistoryRepository: PlayerHistoryRepository) {

    fun trackStarted(track: Track) {
        Completable.fromAction { playerHistoryRepository.insertTrack(listOf(track)) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, Timber::e)
    }
}
