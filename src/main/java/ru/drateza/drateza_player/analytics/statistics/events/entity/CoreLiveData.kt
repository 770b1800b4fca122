/*
 * Subtype of CoreContentData holding channel name, channelId and channelGid strings.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class CoreLiveData(
    val channelName: String,
    val channelId: String,
    val channelGid: String
) : CoreContentData()
