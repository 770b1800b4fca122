/*
 * Holds one radio entry's data as a MusicItem, with required type and tag strings.
 */
package ru.telvolin.feature.music.domain.model

data class Radio(
    override val contentId: String,
    override val title: String,
    override val rawCoverUrl: String?,
    val type: String,
    val tag: String
) : MusicItem
