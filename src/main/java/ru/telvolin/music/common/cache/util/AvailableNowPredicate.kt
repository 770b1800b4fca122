package ru.telvolin.music.common.cache.util

import ru.telvolin.music.common.cache.DownloadHistory
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.utils.Predicate

/**
 * Предикат для фильтрации треков, которые сейчас не отмечены как недоступные.
 */
object AvailableNowPredicate : Predicate<Track> {
    /**
     * A null track is never available. Otherwise the track is rejected only if its id is marked
     * not available now.
     */
    override fun apply(arg: Track?): Boolean {
        if (null == arg) return false
        return !DownloadHistory.isInNotAvailableNowTracks(arg.id)
    }
}
