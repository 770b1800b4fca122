package ru.telvolin.mtstv

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.model.mgw_channel.ChannelGenre
import ru.telvolin.epg_domain.model.mgw_channel.ChannelSegment
import ru.telvolin.epg_domain.model.mgw_channel.ChannelSubscription
import ru.telvolin.epg_domain.model.mgw_channel.ChannelTvCatchupMode
import ru.telvolin.epg_domain.model.mgw_channel.ChannelTvLiveMode
import ru.telvolin.epg_domain.model.mgw_channel.ChannelTvTimeshiftMode
import ru.telvolin.mgw_domain.model.channels.MgwChannel
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

/**
 * The MGW channel in the platform-neutral shape of the EPG. A segment MGW names otherwise than
 * OTT, IPTV or DVB is left unknown (null); a missing description or definition becomes empty and
 * a missing bitrate 0.
 */
fun MgwChannel.toChannel(): Channel = Channel(
    id = id,
    gid = gid,
    slug = slug,
    title = title,
    channelNumber = channelNumber,
    segment = ChannelSegment.values().firstOrNull { it.name.equals(segment, ignoreCase = true) },
    displayAgeRestriction = displayAgeRestriction,
    ageRestriction = ageRestriction,
    mainLogoUrl = mainLogoUrl,
    squareLogoUrl = squareLogoUrl,
    rectLogoUrl = rectLogoUrl,
    bwLogoUrl = bwLogoUrl,
    isBlocked = isBlocked,
    isFavorite = isFavorite,
    isPurchased = isPurchased,
    isRadio = isRadio,
    description = description.orEmpty(),
    vitrinaTvCfg = vitrinaTvCfg,
    timeZones = timeZones,
    genres = genres.map { ChannelGenre(it.id.toString()) },
    subscriptions = subscriptions.map { ChannelSubscription(it.id) },
    isEncrypted = isEncrypted,
    definition = definition.orEmpty(),
    bitrate = bitrate ?: 0,
    live = ChannelTvLiveMode(live.mediaId, live.isEnabled),
    timeshift = timeshift?.let { ChannelTvTimeshiftMode(it.mediaId, it.length, it.isEnabled) },
    catchup = catchup?.let { ChannelTvCatchupMode(it.mediaId, it.length, it.isEnabled) },
    dvbCableSid = dvbCableSid,
    dvbCableONIDs = dvbCableONIDs,
)

/**
 * An MGW genre as a channel category of the EPG: its id is the category type, its two pictures
 * take the places of the Huawei subject's pictures (the monochrome logo first).
 */
fun MgwChannelGenre.toPlayBillCategory(): PlayBillCategory = PlayBillCategory(
    title,
    id.toString(),
    bwLogoUrl,
    imageUrl,
)
