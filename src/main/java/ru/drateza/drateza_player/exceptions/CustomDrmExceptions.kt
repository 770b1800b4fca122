/*
 * A sealed PlaybackException family for DRM failures, with a single unsupported-DRM case.
 */
package ru.drateza.drateza_player.exceptions

import androidx.media3.common.PlaybackException

sealed class CustomDrmExceptions(message: String?, cause: Throwable?, errorCode: Int) :
    PlaybackException(message, cause, errorCode) {

    /**
     * Requires a non-null cause, and errorCode has an overridable default.
     */
    class UnsupportedDrmException(message: String?, cause: Throwable, errorCode: Int = 140820235) :
        CustomDrmExceptions(message, cause, errorCode)
}
