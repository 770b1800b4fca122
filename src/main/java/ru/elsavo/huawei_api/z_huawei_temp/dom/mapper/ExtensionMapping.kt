/*
 * Converts channel data between the Huawei API form, a composed channel holding static and dynamic
 * props, and the domain Channel model, in both directions. Reading uses only the first physical
 * channel and the first dynamic property; writing builds exactly one of each. Extra values such as
 * time zones and the vitrina config travel as named custom fields under the keys below. Small
 * helpers map segments to business domains, definitions, content rights, parental ratings and
 * subjects to playbill categories.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.mapper

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.model.mgw_channel.ChannelGenre
import ru.telvolin.epg_domain.model.mgw_channel.ChannelSegment
import ru.telvolin.epg_domain.model.mgw_channel.ChannelSubscription
import ru.telvolin.epg_domain.model.mgw_channel.ChannelTvCatchupMode
import ru.telvolin.epg_domain.model.mgw_channel.ChannelTvLiveMode
import ru.telvolin.epg_domain.model.mgw_channel.ChannelTvTimeshiftMode
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Rating
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ChannelDynamicPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ContentRightForUi
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.PhysicalChannelsDynamicProperty
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelEncrypt
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelStaticPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.DvbInfo
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.Logo
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.PhysicalChannel
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringListByName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.elsavo.common_api.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating as HuaweiParentControlRating

/**
 * These keys are shared by both directions; broadcastTz and mediavitrinaConfigUrl are written in
 * toHuaweiChannelModel and looked up again in toMgwChannelModel, while the SID and ONID keys are
 * only written here.
 */
private const val KEY_BROADCAST_TZ = "broadcastTz"
private const val KEY_VITRINA_CFG = "mediavitrinaConfigUrl"
private const val KEY_SID = "cableSID"
private const val KEY_ONID = "cableONID"

/**
 * Missing data never fails: strings fall back to empty, numbers to 0 and flags to false unless
 * explicitly true. A null rating ID yields "0", and a rating ID of 12.0 becomes "12" through
 * toInt. Subject IDs feed both the genre list and the subscription list. Only the first vitrina
 * config string is kept, but every broadcast time zone is kept. Live, timeshift and catchup modes
 * come from the first dynamic property.
 */
fun ChannelComposed.toMgwChannelModel() = Channel(
    id,
    static.code.orEmpty(),
    static.physicalChannels?.firstOrNull()?.code.orEmpty(),
    static.name.orEmpty(),
    dynamic.channelNO,
    static.physicalChannels?.getOrNull(0)?.bizDomain.toChannelSegment(),
    static.rating?.name.orEmpty(),
    (static.rating?.ID?.toInt() ?: 0).toString(),
    static.logo?.url,
    static.picture?.channelPics?.firstOrNull(),
    static.picture?.backgrounds?.firstOrNull(),
    static.picture?.channelBlackWhites?.firstOrNull(),
    isBlocked,
    isFavourite,
    isSubscribed,
    isRadio,
    static.introduce.orEmpty(),
    static.customFields?.let { findCustomFieldStringListByName(KEY_VITRINA_CFG, it) }?.firstOrNull(),
    static.customFields?.let { findCustomFieldStringListByName(KEY_BROADCAST_TZ, it) } ?: listOf(),
    static.subjectIDs?.map { ChannelGenre(id = it) } ?: emptyList(),
    static.subjectIDs?.map { ChannelSubscription(it) } ?: emptyList(),
    static.physicalChannels?.firstOrNull()?.channelEncrypt?.isEncrypted == true,
    static.physicalChannels?.firstOrNull()?.definition?.name ?: "",
    static.physicalChannels?.firstOrNull()?.bitrate?.toInt() ?: 0,
    ChannelTvLiveMode(
        mediaId = dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.liveTv?.bizMediaId ?: "",
        isEnabled = dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.liveTv?.isEnabled == true,
    ),
    ChannelTvTimeshiftMode(
        dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.timeShift?.bizMediaId ?: "",
        dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.timeShift?.timelengthAfterPlay?.toInt() ?: 0,
        dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.timeShift?.isEnabled == true
    ),
    ChannelTvCatchupMode(
        dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.catchup?.bizMediaId ?: "",
        dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.catchup?.timelengthAfterPlay?.toInt() ?: 0,
        dynamic.physicalChannelsDynamicProperties?.firstOrNull()?.catchup?.isEnabled == true
    ),
    channelSid?.toInt(),
    channelOnidList?.map { it.toInt() },
    static.physicalChannels?.firstOrNull()?.dvbInfo?.originalNetworkId?.toInt(),
    static.physicalChannels?.firstOrNull()?.dvbInfo?.serviceId,
    static.physicalChannels?.firstOrNull()?.ID?.toLongOrNull()
)

fun Channel.toHuaweiChannelModel(): ChannelComposed {
    val lastCustomField =
        Pair(KEY_VITRINA_CFG, listOf(vitrinaTvCfg ?: ""))
    val customFieldSID = Pair(KEY_SID, listOf(dvbCableSid.toString()))
    val customFieldONID = Pair(KEY_ONID, dvbCableONIDs?.map { it.toLong().toString() } ?: listOf())
    // Every custom field list is collapsed into one comma-joined string by createCustomFields, so
    // time zones ["+3", "+5"] are stored as the single value "+3,+5". A null vitrinaTvCfg is
    // written here as an empty string, but it is passed as null in the static props below.
    val customFields =
        createCustomFields(Pair(KEY_BROADCAST_TZ, timeZones), lastCustomField, customFieldSID, customFieldONID)
    // The physical channel ID is taken from tifId when present, otherwise from the channel ID. An
    // unrecognised definition falls back to _HD through toHuaweiDefinition. A non-numeric
    // ageRestriction becomes a null rating ID. Each genre title is used for both of the Genre name
    // arguments.
    return ChannelComposed(
        id,
        ChannelStaticPropsApiModel(
            id,
            gid,
            if (isRadio) "AUDIO_CHANNEL" else "VIDEO_CHANNEL",
            description,
            false,
            null,
            null,
            null,
            Logo(null, null, null, mainLogoUrl),
            title,
            listOf(
                PhysicalChannel(
                    tifId?.toString() ?: id,
                    bitrate.toString(),
                    ChannelEncrypt(null, isEncrypted, null, null),
                    slug,
                    toHuaweiDefinition(definition),
                    null,
                    null,
                    null,
                    null,
                    segment?.toHuaweiBizDomain(),
                    null,
                    null,
                    null,
                    null,
                    listOf(),
                    null,
                    null,
                    null,
                    DvbInfo(
                        serviceId = dvbServiceId,
                        originalNetworkId = dvbOriginalNetworkId?.toLong()
                    )

                )
            ),
            PictureForUI(
                channelPics = squareLogoUrl?.let { listOf(it) },
                backgrounds = rectLogoUrl?.let { listOf(it) },
                channelBlackWhites = bwLogoUrl?.let { listOf(it) },
            ),
            null,
            Rating(
                ageRestriction.toIntOrNull(),
                displayAgeRestriction,
            ),
            genres.map { it.id },
            genres.map { Genre(it.id, it.title, it.title) },
            vitrinaTvCfg,
            customFields
        ),
        ChannelDynamicPropsApiModel(
            id,
            channelNumber,
            listOf(
                PhysicalChannelsDynamicProperty(
                    id,
                    toContentRightUi(live.mediaId, isPurchased, live.isEnabled),
                    toContentRightUi(timeshift?.mediaId.orEmpty(), isPurchased, timeshift?.isEnabled == true),
                    toContentRightUi(catchup?.mediaId.orEmpty(), isPurchased, catchup?.isEnabled == true),
                    null,
                    null,
                    null,
                    null,
                    listOf(),
                )
            )
        ),
        timeZones,
        isBlocked,
        isFavorite,
    )
}

/**
 * A null domain and any unmapped constant both give null; _DTV is the only name that differs, and
 * it maps to DVB.
 */
fun PhysicalChannel.BizDomain?.toChannelSegment() = when (this) {
    PhysicalChannel.BizDomain._OTT -> ChannelSegment.OTT;
    PhysicalChannel.BizDomain._IPTV -> ChannelSegment.IPTV;
    PhysicalChannel.BizDomain._DTV -> ChannelSegment.DVB;
    else -> null
}

/**
 * Each pair becomes one NamedParameter whose value list has exactly one element, and an empty
 * input list yields a single empty string.
 */
fun createCustomFields(vararg params: Pair<String, List<String>>): List<NamedParameter> {
    return params.map { entry -> NamedParameter(entry.first, listOf(entry.second.joinToString(","))) }
}

/**
 * This reverses toChannelSegment. The else branch returns null for any segment other than the
 * three mapped here.
 */
fun ChannelSegment.toHuaweiBizDomain(): PhysicalChannel.BizDomain? {
    return when(this) {
        ChannelSegment.IPTV -> PhysicalChannel.BizDomain._IPTV
        ChannelSegment.DVB -> PhysicalChannel.BizDomain._DTV
        ChannelSegment.OTT -> PhysicalChannel.BizDomain._OTT
        else -> null
    }
}

/**
 * The mapping matches constants by name, so valueOf throws IllegalArgumentException if the domain
 * enum has no constant with the same name.
 */
fun HuaweiParentControlRating.toDomainModel() = ParentControlRating.valueOf(this.name)

/**
 * When Definition.create returns null, _HD is used.
 */
fun toHuaweiDefinition(definition: String) = PhysicalChannel.Definition.create(definition)
    ?: PhysicalChannel.Definition._HD

/**
 * Only the media ID, the enabled flag and the subscription flag vary. The remaining boolean flags
 * and the two trailing numbers are always the same fixed values.
 */
fun toContentRightUi(mediaId: String, isSubscribed: Boolean, isEnabled: Boolean) = ContentRightForUi(
    mediaId,
    isEnabled,
    true,
    isSubscribed,
    false,
    false,
    false,
    true,
    0,
    0
)

/**
 * The last ad picture fills one slot and the first fills the other. A single-element list
 * therefore gives the same picture for both, and a missing picture or ad list gives null for both.
 */
fun Subject.toPlayBillCategory() = PlayBillCategory(
    name,
    id,
    picture?.ads?.lastOrNull(),
    picture?.ads?.firstOrNull(),
)
