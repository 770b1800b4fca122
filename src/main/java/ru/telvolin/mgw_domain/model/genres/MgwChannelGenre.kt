/*
 * Domain model of a channel genre; either image URL may be absent.
 */
package ru.telvolin.mgw_domain.model.genres

data class MgwChannelGenre(
    val id: Int,
    val title: String,
    val bwLogoUrl: String?,
    val imageUrl: String?,
)
