/*
 * Declares the callbacks the player reports analytics and failures through; it keeps no state and
 * sets no call order, so each method reports one event on its own.
 */
package ru.telvolin.music.instrumentation

import ru.telvolin.music.api.account.events.AnalyticsEvent

/** The player's analytics sink; the SDK maps it onto the host's instrumentation. */
interface AnalyticsInstrumentation {
    fun setChildMode(childMode: Boolean)
    fun sendEvents(events: List<AnalyticsEvent>)
    fun processCacheError(cachingErrorMessage: String)
    fun syncError(message: String)
    fun syncUpdateFailure(playlistError: String)
    fun syncUnknownFailure()
    fun onDislike(attractiveName: String)
    fun onLike(attractiveName: String)
    fun likeTrack()
    fun removeLikeTrack()
    fun played30Percent(trackId: String, trackName: String, artistName: String, albumName: String, albumGenre: String)
    fun listenedAdvEvent(adsEventName: String)
    fun fullListenedAdvEvent()
    fun playDurationPerSession(msisdn: String, duration: Long)
    fun cachePurgedExternally(storageRoot: String)
    fun errorEarlyRead(storage: String)
    fun playTrack(artistIdAlbumIdTrackId: String, trackName: String, artistName: String, albumName: String, albumGenre: String)
    fun playRadio(stationName: String)
    /**
     * Network failures come in three kinds: transport failures pass the Throwable itself, while
     * backend and client failures pass the response as a string.
     */
    fun networkTransportFailed(e: Throwable)
    fun networkBackendFailed(strResponse: String)
    fun networkClientFailed(strResponse: String)
}
