/*
 * Serializable metadata for a media item: titles, a cover given as URI or resource id, and a
 * duration.
 */
package ru.telvolin.radio

import java.io.Serializable

data class MediaMeta(
    val title: String,
    val subtitle: String,
    val coverUri: String?,
    val coverRes: Int? = null,
    val duration: Long
) : Serializable {

    /**
     * Sets only the URI cover, leaving coverRes null.
     */
    constructor(
        title: String,
        subtitle: String,
        coverUri: String,
        durationMs: Long
    ) : this(title, subtitle, coverUri, null, durationMs)

    companion object {
        @JvmField
        val NONE = MediaMeta("", "", null, null,0)
    }
}
