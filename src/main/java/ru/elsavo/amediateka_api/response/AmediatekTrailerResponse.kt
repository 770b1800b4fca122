package ru.elsavo.amediateka_api.response

import androidx.annotation.Keep

/** A trailer's streams; [url] is the DASH one the player takes. */
@Keep
data class AmediatekTrailerResponse(
    val video: Video,
) {
    val url: String get() = video.dash
}
