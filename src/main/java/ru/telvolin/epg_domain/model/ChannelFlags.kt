/*
 * Carries a channel's id and gid with its blocked, purchased and favorite flags.
 */
package ru.telvolin.epg_domain.model

data class ChannelFlags(
    val gid: String,
    val isBlocked: Boolean,
    val id: String,
    val isPurchased: Boolean,
    val isFavorite: Boolean
)
