/*
 * Describes one subtitle track by two non-null strings, name and code.
 */
package ru.telvolin.mgw_content_api.models

data class SubtitleTrack(
    val name: String,
    val code: String,
)
