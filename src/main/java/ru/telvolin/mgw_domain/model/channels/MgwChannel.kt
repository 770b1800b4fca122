package ru.telvolin.mgw_domain.model.channels

import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

/** A live TV channel as the MGW gateway describes it. */
data class MgwChannel(
    val id: String,
    val gid: String,
    val slug: String,
    val title: String,
    val channelNumber: Int,
    val segment: String,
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
    val description: String?,
    val vitrinaTvCfg: String?,
    val timeZones: List<String>,
    val genres: List<MgwChannelGenre>,
    val subscriptions: List<ChannelSubscription>,
    val isEncrypted: Boolean,
    val definition: String?,
    val bitrate: Int?,
    val live: ChannelTvLiveMode,
    val timeshift: ChannelTvTimeshiftMode?,
    val catchup: ChannelTvCatchupMode?,
    val dvbCableSid: Int?,
    val dvbCableONIDs: List<Int>?,
)

data class ChannelSubscription(val id: String)

data class ChannelTvLiveMode(val mediaId: String, val isEnabled: Boolean)

/** Time shift: how far back ([length], seconds) the live stream can be paused and rewound. */
data class ChannelTvTimeshiftMode(val mediaId: String, val length: Int, val isEnabled: Boolean)

/** Catch-up: how far back ([length], seconds) past programmes can be watched. */
data class ChannelTvCatchupMode(val mediaId: String, val length: Int, val isEnabled: Boolean)
