package ru.telvolin.mtstv.common.media

import androidx.media3.common.PlaybackException

/**
 * The description sent with a player error event: the player's error code name and the cause's
 * message for playback errors, the message (or the class name) for anything else.
 */
fun Throwable.getPlaybackExceptionMessage(): String = when (this) {
    is PlaybackException -> listOfNotNull(errorCodeName, cause?.message ?: message).joinToString(": ")
    else -> message ?: javaClass.simpleName
}
