/*
 * Passes the SDK's analytics and diagnostic events to the host app, which supplies it through
 * MtsMusicSdkDependencies. Each method is one event with at most one detail.
 */
package ru.telvolin.music.sdk.dependencies

/** The SDK's analytics and diagnostics events, forwarded to the host app. */
interface SdkAnalyticsInstrumentation {
    fun setChildMode()
    fun processCacheError(cachingErrorMessage: String)
    fun syncError(message: String)
    fun syncUpdateFailure(playlistError: String)
    fun syncUnknownFailure()
    fun likeTrack()
    fun removeLikeTrack()
    fun played30Percent()
    fun listenedAdvEvent(adsEventName: String)
    fun fullListenedAdvEvent()
    fun cachePurgedExternally(storageRoot: String)
    fun errorEarlyRead(storage: String)
    /**
     * Gets the throwable itself, whereas backend and client failures get only the response text.
     */
    fun networkTransportFailed(e: Throwable)
    fun networkBackendFailed(strResponse: String)
    fun networkClientFailed(strResponse: String)
    fun ioExceptionWhenTryToDownloadAudioFile()
    fun switchTrackDownloadSource(source: String)
}
