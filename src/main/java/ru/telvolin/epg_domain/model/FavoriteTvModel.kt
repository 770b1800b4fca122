/*
 * Wraps a ChannelForPlaying as a ChannelCommonModel and reads its common properties from that
 * channel. The setters swap in a modified copy of the channel instead of changing it in place.
 * Equality and hashing use only the channel's platormId and type, so two models that differ in
 * logoUrl or rating still count as equal.
 */
package ru.telvolin.epg_domain.model

import ru.elsavo.common_api.entity.channel.ChannelForPlaying

data class FavoriteTvModel(
    val logoUrl: String,
    val rating: Int,
    var channel: ChannelForPlaying
) : ChannelCommonModel {

    override val channelId: String
        get() = channel.id.toString()

    override val title: String
        get() = channel.name

    override val metricaId: String
        get() = channel.metricaId

    override val gid: String
        get() = channel.epgId

    /**
     * A null shelfName is reported as an empty string.
     */
    override val shelfName: String
        get() = channel.shelfName ?: ""

    /**
     * The copy shares the current channel reference. Later setters reassign only this instance's
     * channel, so they leave the copy unaffected.
     */
    override fun dataCopy(): ChannelCommonModel {
        return copy()
    }

    override fun setBlocked(isBlocked: Boolean) {
        channel = channel.copy(isBlocked = isBlocked)
    }

    override fun setFavorite(isFavorite: Boolean) {
        channel = channel.copy(isFavorite = isFavorite)
    }

    // The shelf id is always set to "channels", whatever value is passed.
    override fun setShelfId(value: String) {
        channel = channel.copy(shelfId = "channels")
    }

    override fun setShelfName(value: String) {
        channel = channel.copy(shelfName = value)
    }

    override fun equals(other: Any?): Boolean {
        return other is FavoriteTvModel && other.channel.platormId == this.channel.platormId && other.channel.type == this.channel.type
    }

    /**
     * Hashes the same two fields that equals compares, using the usual 31 multiplier, so hashCode
     * stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = channel.platormId.hashCode()
        result = 31 * result + channel.type.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavoriteTvModel {" +
                "${channel.id}, " +
                "${channel.platormId}, " +
                "${channel.tifId}, " +
                "${channel.number}, " +
                "${channel.name}, " +
                "isSUbscribed = ${channel.isSubscribed} " +
                "${channel.type}" +
                "}"
    }
}
