package ru.telvolin.music.goodok.domain

/**
 * Repository of goodok tracks
 */
interface GoodokTracksRepository {

    /**
     * Get goodok track by track id
     */
    fun getGoodokByTrackId(trackId: String): GoodokTrack
}
