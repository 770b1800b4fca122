package ru.telvolin.mgw_content_api.models

/**
 * An audio track of a title: its shown name and language code.
 */
data class AudioTrack(
    val name: String,
    val code: String,
)
