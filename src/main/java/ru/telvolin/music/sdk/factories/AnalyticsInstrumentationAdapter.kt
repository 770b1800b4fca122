/*
 * Adapts the SDK's analytics instrumentation to the player's AnalyticsInstrumentation interface by
 * forwarding calls to the delegate given at construction. Error, sync, like, ad, cache and network
 * callbacks reach the delegate. Event batches, like and dislike by name, per-session play
 * duration, track play and radio play calls stop here as no-ops. The adapter holds no state of its
 * own besides the delegate.
 */
package ru.telvolin.music.sdk.factories

import ru.telvolin.music.api.account.events.AnalyticsEvent
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.sdk.dependencies.SdkAnalyticsInstrumentation

class AnalyticsInstrumentationAdapter(
    private val delegate: SdkAnalyticsInstrumentation
) : AnalyticsInstrumentation {

    override fun setChildMode(childMode: Boolean) = delegate.setChildMode()

    override fun sendEvents(events: List<AnalyticsEvent>) {
        // intentionally do nothing
    }

    /**
     * The caching error text goes to the delegate unchanged. The sync, storage and network strings
     * in the methods below are passed on the same way.
     */
    override fun processCacheError(cachingErrorMessage: String) =
        delegate.processCacheError(cachingErrorMessage)

    override fun syncError(message: String) = delegate.syncError(message)

    override fun syncUpdateFailure(playlistError: String) =
        delegate.syncUpdateFailure(playlistError)

    override fun syncUnknownFailure() = delegate.syncUnknownFailure()

    override fun onDislike(attractiveName: String) {
        // intentionally do nothing
    }

    override fun onLike(attractiveName: String) {
        // intentionally do nothing
    }

    override fun likeTrack() = delegate.likeTrack()

    override fun removeLikeTrack() = delegate.removeLikeTrack()

    /**
     * Only the fact that the 30 percent mark was reached is forwarded. The track id, names and
     * genre given here are not handed to the delegate.
     */
    override fun played30Percent(
        trackId: String,
        trackName: String,
        artistName: String,
        albumName: String,
        albumGenre: String
    ) = delegate.played30Percent()

    override fun listenedAdvEvent(adsEventName: String) =
        delegate.listenedAdvEvent(adsEventName)

    override fun fullListenedAdvEvent() = delegate.fullListenedAdvEvent()

    override fun playDurationPerSession(msisdn: String, duration: Long) {
        // intentionally do nothing
    }

    override fun cachePurgedExternally(storageRoot: String) =
        delegate.cachePurgedExternally(storageRoot)

    override fun errorEarlyRead(storage: String) = delegate.errorEarlyRead(storage)

    override fun playTrack(
        artistIdAlbumIdTrackId: String,
        trackName: String,
        artistName: String,
        albumName: String,
        albumGenre: String
    ) {
        // intentionally do nothing
    }

    override fun playRadio(stationName: String) {
        // intentionally do nothing
    }

    /**
     * The Throwable itself is passed on, while the backend and client failures below pass the raw
     * response string.
     */
    override fun networkTransportFailed(e: Throwable) =
        delegate.networkTransportFailed(e)

    override fun networkBackendFailed(strResponse: String) =
        delegate.networkBackendFailed(strResponse)

    override fun networkClientFailed(strResponse: String) =
        delegate.networkClientFailed(strResponse)
}
