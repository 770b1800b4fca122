package ru.telvolin.epg_data.storage.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.telvolin.mgw_domain.model.channels.ChannelSubscription
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

/** An MGW channel as stored, its live, time shift and catch-up modes flattened into columns. */
@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey val id: String,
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
    val liveModeMediaId: String,
    val liveModeIsEnabled: Boolean,
    val timeshiftMediaId: String?,
    val timeshiftLength: Int?,
    val timeshiftIsEnabled: Boolean?,
    val catchupMediaId: String?,
    val catchupLength: Int?,
    val catchupIsEnabled: Boolean?,
    val dvbCableSid: Int?,
    val dvbCableONIDs: List<Int>?,
)

/** Genre of channels (table channel_genres). */
@Entity(tableName = "channel_genres", primaryKeys = ["channel_id", "id"])
data class ChannelGenreEntity(
    @androidx.room.ColumnInfo(name = "channel_id") val channelId: Long,
    val id: Int,
    val title: String,
    val bwLogoUrl: String? = null,
    val imageUrl: String? = null,
)
