/*
 * Adapts the SDK's analytics instrumentation to TrackDownloadInstrumentation. It forwards the
 * download IO failure and the download source switch to the same delegate, with the source string
 * passed unchanged.
 */
package ru.telvolin.music.sdk.factories

import ru.telvolin.music.common.cache.content.TrackDownloadInstrumentation
import ru.telvolin.music.sdk.dependencies.SdkAnalyticsInstrumentation

class TrackDownloadInstrumentationAdapter(
    private val delegate: SdkAnalyticsInstrumentation
) : TrackDownloadInstrumentation {

    override fun ioExceptionWhenTryToDownloadAudioFile() =
        delegate.ioExceptionWhenTryToDownloadAudioFile()

    override fun switchTrackDownloadSource(source: String) =
        delegate.switchTrackDownloadSource(source)
}
