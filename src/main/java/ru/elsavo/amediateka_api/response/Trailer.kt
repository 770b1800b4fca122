/*
 * A trailer parsed from JSON, holding its content, description, duration and main flag.
 */
package ru.elsavo.amediateka_api.response

import androidx.annotation.Keep

@Keep
data class Trailer(
    val content: Content,
    val description: String,
    val duration: String,
    val id: Int,
    val isMain: Boolean,
    val title: String
)
