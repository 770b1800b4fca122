package ru.telvolin.epg_domain.model.mgw_channel

/**
 * A channel in the platform-neutral shape the EPG works with, built from Huawei or MGW data.
 * [tifId] is the TV input framework id of an IPTV channel.
 */
data class Channel(
    val id: String,
    val gid: String,
    val slug: String,
    val title: String,
    val channelNumber: Int,
    val segment: ChannelSegment?,
    val displayAgeRestriction: String,
    val ageRestriction: String,
    val mainLogoUrl: String?,
    val squareLogoUrl: String?,
    val rectLogoUrl: String?,
    val bwLogoUrl: String?,
    val isBlocked: Boolean,
    val isFavorite: Boolean,
    val isPurchased: Boolean,
    val isRadio: Boolean,
    val description: String,
    val vitrinaTvCfg: String?,
    val timeZones: List<String>,
    val genres: List<ChannelGenre>,
    val subscriptions: List<ChannelSubscription>,
    val isEncrypted: Boolean,
    val definition: String,
    val bitrate: Int,
    val live: ChannelTvLiveMode,
    val timeshift: ChannelTvTimeshiftMode?,
    val catchup: ChannelTvCatchupMode?,
    val dvbCableSid: Int?,
    val dvbCableONIDs: List<Int>?,
    val dvbOriginalNetworkId: Int? = null,
    val dvbServiceId: Int? = null,
    val tifId: Long? = null,
)

/** How the channel reaches the box. */
enum class ChannelSegment { OTT, IPTV, DVB }

data class ChannelGenre(val id: String, val title: String = "")

data class ChannelSubscription(val id: String)

data class ChannelTvLiveMode(val mediaId: String, val isEnabled: Boolean)

data class ChannelTvCatchupMode(val mediaId: String, val length: Int, val isEnabled: Boolean)
