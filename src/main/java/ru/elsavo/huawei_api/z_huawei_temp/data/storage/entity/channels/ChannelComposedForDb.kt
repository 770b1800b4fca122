/*
 * Room entities for stored channels and the channel-number maps. The channel row embeds its static
 * and dynamic parts with column prefixes, which keeps their identically named fields in separate
 * columns. List fields rely on the database's type converters. TV and radio number maps are two
 * tables of the same shape, each with one row per channel number.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** A channel as stored: its static and dynamic properties, time zones and lock flag. */
@Entity(tableName = "channel_composed")
data class ChannelComposedForDb(
    @PrimaryKey val id: String,
    @Embedded(prefix = "static") val statics: ChannelStaticForDb,
    @Embedded(prefix = "dynamic") val dynamics: ChannelDynamicForDb,
    val broadcastTimezones: List<String>,
    var isBlocked: Boolean,
)

/**
 * Not a table of its own; its fields become columns of channel_composed prefixed with "static".
 */
data class ChannelStaticForDb(
    val id: String,
    val code: String,
    val contentType: String,
    val hasPIP: Boolean,
    val isCUTVDependonLivetv: Boolean,
    val isMosaicChannel: Boolean,
    val isPPV: Boolean,
    @Embedded val logo: Logo,
    val name: String,
    val introduce: String?,
    val physicalChannels: List<PhysicalChannelForDb>,
    @Embedded val picture: PictureForDb,
    val price: String,
    @Embedded(prefix = "rating") val rating: Rating,
    val subjectIDs: List<String>,
    val genres: List<Genre>,
    val mediaScopeConfigUrl: String?,
    val customFields: List<NamedParameter>?,
)

/**
 * Embedded with prefix "dynamic", so its id becomes its own column, apart from the primary key and
 * the static id.
 */
data class ChannelDynamicForDb(
    val id: String,
    val channelNO: Int,
    val physicalChannelsDynamicProperties: List<PhysicalChannelsDynamicForDb>,
)

/** Media-level rights of one physical channel: live, catch-up and time shift. */
data class PhysicalChannelsDynamicForDb(
    val id: String,
    val btvEnabled: Boolean,
    val cutvEnabled: Boolean,
    val pltvEnabled: Boolean,
)

/**
 * Embedded without a prefix, so its three list columns must not clash with other unprefixed names
 * in the row.
 */
data class PictureForDb(
    val backgrounds: List<String>,
    val channelBlackWhites: List<String>,
    val channelPics: List<String>,
)

/**
 * Fixed column names id and name. The "rating" prefix on its embedding is what keeps them from
 * colliding with the static id and name columns.
 */
data class Rating(
    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String,
)

/** Channel number and the ids of the channels under it, with the lock versions. */
@Entity(tableName = "channel_no_ids")
data class ChannelNoToIds(
    @PrimaryKey val channelNO: Int,
    val channelIds: List<String>,
    val lockVersion: String?,
    val lockPreVersion: String?,
)

/**
 * Same shape as the TV map, in its own table, so a number can map to TV channels and radio
 * channels separately.
 */
@Entity(tableName = "radio_channel_no_ids")
data class RadioChannelNoToIds(
    @PrimaryKey val channelNO: Int,
    val channelIds: List<String>,
    val lockVersion: String?,
    val lockPreVersion: String?,
)
