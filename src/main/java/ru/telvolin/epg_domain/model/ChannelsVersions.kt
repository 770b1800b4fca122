/*
 * Groups per-channel flags with the favorites, locks and purchase version strings.
 */
package ru.telvolin.epg_domain.model

data class ChannelsVersions(
    val channelsFlags: List<ChannelFlags>,
    val favoritesVersion: String,
    val locksVersion: String,
    val purchaseVersion: String
)
