/*
 * Holds one playlist's data as a MusicItem; it adds a userId, optional type, subtype and
 * descriptions, and trackCount defaults to 0 when not given.
 */
package ru.telvolin.feature.music.domain.model

data class Playlist(
    override val contentId: String,
    override val title: String,
    override val rawCoverUrl: String?,
    val userId: String,
    val type: String? = null,
    val subType: String? = null,
    val previewDescription: String? = null,
    val fullDescription: String? = null,
    val trackCount: Int = 0,
    val isAvailable: Boolean
) : MusicItem
