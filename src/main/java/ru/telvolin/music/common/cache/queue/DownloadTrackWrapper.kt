/*
 * Makes equality and hashing depend only on track.id, so wrappers of distinct Track objects with
 * the same id are equal.
 */
package ru.telvolin.music.common.cache.queue

import ru.telvolin.music.data.audio.Track

class DownloadTrackWrapper(val track: Track) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances never equal a plain wrapper.
        if (javaClass != other?.javaClass) return false
        return track.id == ((other as DownloadTrackWrapper).track).id
    }

    override fun hashCode(): Int {
        return track.id.hashCode()
    }
}
