package androidx.core.view

import androidx.media3.common.PlaybackException

/**
 * The description a player error report carries: for a media3 [PlaybackException] its error
 * code name and the message of its cause, for any other error its message (or its class name
 * when it has none).
 */
fun Throwable.getPlaybackExceptionMessage(): String {
    val ownMessage = if (this is PlaybackException) errorCodeName else message
    return listOfNotNull(ownMessage, cause?.message).distinct().joinToString(": ")
        .ifEmpty { javaClass.simpleName }
}
