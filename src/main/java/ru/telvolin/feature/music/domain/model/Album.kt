/*
 * Holds one album's data and plugs into queue handling by extending QueueItem, passing its
 * artistName up to that base.
 */
package ru.telvolin.feature.music.domain.model

data class Album(
    override val contentId: String,
    override val title: String,
    override val rawCoverUrl: String?,
    val description: String?,
    val artistName: String,
    val trackCount: Int,
    val isAvailable: Boolean
) : QueueItem(artistName)
