/*
 * A sealed family of media3 PlaybackException types named for loading failures of video, audio,
 * subtitles or unknown data, each with its own default error code.
 */
package ru.drateza.drateza_player.exceptions

import androidx.media3.common.PlaybackException

sealed class CustomDataLoadingExceptions(message: String?, cause: Throwable?, errorCode: Int) :
    PlaybackException(message, cause, errorCode) {

    /**
     * Each subclass requires a non-null cause, and callers may pass their own errorCode in place
     * of the default.
     */
    class VideoLoadingError404(message: String?, cause: Throwable, errorCode: Int = 140820231) :
        CustomDataLoadingExceptions(message, cause, errorCode)

    class AudioLoadingError404(message: String?, cause: Throwable, errorCode: Int = 140820232) :
        CustomDataLoadingExceptions(message, cause, errorCode)

    class SubtitlesLoadingError404(message: String?, cause: Throwable, errorCode: Int = 140820233) :
        CustomDataLoadingExceptions(message, cause, errorCode)

    class UnknownLoadingError404(message: String?, cause: Throwable, errorCode: Int = 140820234) :
        CustomDataLoadingExceptions(message, cause, errorCode)
}
