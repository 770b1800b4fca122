/*
 * Describes radio content by a type string and a tag, as MusicContent.
 */
package ru.telvolin.feature.music.api

data class RadioContent(
    val type: String,
    val tag: String
) : MusicContent
