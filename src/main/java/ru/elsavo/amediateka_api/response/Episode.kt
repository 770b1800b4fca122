/*
 * One episode parsed from JSON, with its number, position, duration, content and subtitle flag.
 */
package ru.elsavo.amediateka_api.response

import androidx.annotation.Keep

@Keep
data class Episode(
    val assets: Assets,
    val content: Content,
    val duration: String,
    val free: Boolean,
    val id: Int,
    val number: Int,
    val position: Int,
    val rusSubtitles: Boolean,
    val title: String
)
