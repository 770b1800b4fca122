package ru.telvolin.mtstv.analytics.feature.playback

/**
 * Player state attached to playback events. Media is identified by [mediaId] (numeric ids) or
 * [mediaIdString]; times are milliseconds.
 */
data class PlayerMetrics(
    val mediaId: Int? = null,
    val mediaIdString: String? = null,
    val durationMs: Long? = null,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val playerUrl: String? = null,
    val positionMs: Long? = null,
    val playhead: Long? = null,
    val videoBitrate: Int? = null,
) {
    /** Playback position in seconds. */
    val currentTime: Long? get() = (positionMs ?: playhead)?.div(1000)

    /** Duration in seconds. */
    val duration: Long? get() = durationMs?.div(1000)

    /** Video resolution as "WIDTHxHEIGHT", null before the first frame. */
    val quality: String? get() = if (videoWidth != null && videoHeight != null) "${videoWidth}x$videoHeight" else null

    val playUrl: String? get() = playerUrl
}
