package ru.telvolin.epg_domain.model

/** A channel card of a shelf, with what analytics and the shelf need. */
interface ChannelCommonModel {
    val channelId: String
    val title: String
    val metricaId: String
    val gid: String
    val shelfName: String

    fun dataCopy(): ChannelCommonModel
    fun setBlocked(isBlocked: Boolean)
    fun setFavorite(isFavorite: Boolean)
    fun setShelfId(value: String)
    fun setShelfName(value: String)
}
