/*
 * JSON shapes of the MGW channel API, read and written by Gson through the Retrofit interfaces.
 * ChannelsResponse carries full channels with nested genres, subscriptions and viewing modes.
 * ChannelFlagsResponse carries only the per-channel flags plus a version string for each kind of
 * flag. The request types wrap lists of channel ids.
 */
package ru.telvolin.epg_data.api.dto

data class ChannelsResponse(val channels: List<ChannelDTO>)

/**
 * live is non-null, while timeshift and catchup are nullable; ChannelEntity stores the three modes
 * as separate flat columns.
 */
data class ChannelDTO(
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
    val genres: List<ChannelGenreDTO>,
    val subscriptions: List<SubscriptionDTO>,
    val isEncrypted: Boolean,
    val definition: String?,
    val bitrate: Int?,
    val live: TvModeDTO,
    val timeshift: TvModeDTO?,
    val catchup: TvModeDTO?,
    val dvbCableSid: Int?,
    val dvbCableONIDs: List<Int>?,
)

data class ChannelGenreDTO(val id: Int, val title: String)

data class SubscriptionDTO(val id: String)

/** Live, time shift or catch-up of a channel; [length] in seconds (0 for live). */
data class TvModeDTO(val mediaId: String, val isEnabled: Boolean, val length: Int = 0)

data class GenresResponse(val genres: List<GenreWithIconsDTO>)

data class GenreWithIconsDTO(
    val id: Int,
    val title: String,
    val iconBlackAndWhiteImageUrl: String?,
    val iconWithBackgroundImageUrl: String?,
)

data class ChannelFlagsResponse(
    val channelFlags: List<ChannelFlagDTO>,
    val favoritesVersion: String,
    val locksVersion: String,
    val purchaseVersion: String,
)

/**
 * Each flag entry names a channel by both id and gid, with its three flags.
 */
data class ChannelFlagDTO(
    val id: String,
    val gid: String,
    val isBlocked: Boolean,
    val isFavorite: Boolean,
    val isPurchased: Boolean,
)

/**
 * items is a list, so one request can add or remove several channels at once.
 */
data class FavoriteChannelRequest(val items: List<FavoritesItem>)

data class FavoritesItem(val channelId: String)

data class LocksChannelRequest(val items: List<LocksItem>)

data class LocksItem(val channelId: String)
