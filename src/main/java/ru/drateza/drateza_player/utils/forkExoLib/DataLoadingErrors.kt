package ru.drateza.drateza_player.utils.forkExoLib

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import ru.drateza.drateza_player.exceptions.CustomDataLoadingExceptions

/**
 * Turns a bad HTTP status of a segment load into a PlaybackException. A 404 is told apart by the
 * kind of segment in the URL (video, audio, subtitles); other statuses keep the generic code.
 */
internal fun mapToPlaybackException(e: HttpDataSource.InvalidResponseCodeException, tag: String): PlaybackException {
    val uri = e.dataSpec.uri.toString().lowercase()
    val message = "$tag ${e.responseCode} $uri"
    if (e.responseCode != 404) {
        return PlaybackException(message, e, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
    }
    return when {
        "video" in uri -> CustomDataLoadingExceptions.VideoLoadingError404(message, e)
        "audio" in uri -> CustomDataLoadingExceptions.AudioLoadingError404(message, e)
        "text" in uri || "subtitle" in uri || ".vtt" in uri -> CustomDataLoadingExceptions.SubtitlesLoadingError404(message, e)
        else -> CustomDataLoadingExceptions.UnknownLoadingError404(message, e)
    }
}
