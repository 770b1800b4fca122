/*
 * Declares two hooks for download events: one takes a source string and one takes no arguments.
 */
package ru.telvolin.music.common.cache.content

interface TrackDownloadInstrumentation {
    fun switchTrackDownloadSource(source: String)

    fun ioExceptionWhenTryToDownloadAudioFile()
}
