/*
 * Receives the SDK's analytics callbacks. Cache, sync, early-read, network and download-source
 * reports are written as warnings under the "MusicSdk" tag. Child mode, like, listening-progress
 * and ad callbacks return Unit and are dropped.
 */
package ru.telvolin.feature_mts_music_impl.data.mts_music

import ru.telvolin.music.sdk.dependencies.SdkAnalyticsInstrumentation
import timber.log.Timber

/** The app sends its own music analytics, so the SDK's events only go to the log. */
internal class SdkAnalyticsInstrumentationStub : SdkAnalyticsInstrumentation {
    override fun setChildMode() = Unit
    override fun processCacheError(cachingErrorMessage: String) = log("cache error: $cachingErrorMessage")
    override fun syncError(message: String) = log("sync error: $message")
    override fun syncUpdateFailure(playlistError: String) = log("sync update failure: $playlistError")
    override fun syncUnknownFailure() = log("sync failure")
    override fun likeTrack() = Unit
    override fun removeLikeTrack() = Unit
    override fun played30Percent() = Unit
    override fun listenedAdvEvent(adsEventName: String) = Unit
    override fun fullListenedAdvEvent() = Unit
    override fun cachePurgedExternally(storageRoot: String) = log("cache purged: $storageRoot")
    override fun errorEarlyRead(storage: String) = log("early read: $storage")
    /**
     * The throwable goes in through its toString, so the log holds its class and message but no
     * stack trace.
     */
    override fun networkTransportFailed(e: Throwable) = log("transport failed: $e")
    override fun networkBackendFailed(strResponse: String) = log("backend failed: $strResponse")
    override fun networkClientFailed(strResponse: String) = log("client failed: $strResponse")
    override fun ioExceptionWhenTryToDownloadAudioFile() = log("track download IO error")
    override fun switchTrackDownloadSource(source: String) = log("track source: $source")

    /**
     * Every logging callback goes through this one tag and warning level.
     */
    private fun log(message: String) = Timber.tag("MusicSdk").w(message)
}
