/*
 * Converts channels between the platform's channel model and the Room rows the app stores, in both
 * directions. The to-db side replaces nulls with empty strings, empty lists, false or a zero
 * rating id, collapses each stream's rights into three booleans, and groups channel ids by channel
 * number into separate TV and radio tables. The from-db side rebuilds the model from those rows.
 * Fields the rows do not keep come back as null, rights are regenerated from the booleans, and
 * isFavourite is reset to false, so a round trip does not return an equal object.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Rating
import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ChannelDynamicPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ContentRightForUi
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.PhysicalChannelsDynamicProperty
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelEncrypt
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelStaticPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.Logo
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.PhysicalChannel
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelComposedForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelDynamicForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelNoToIds
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelStaticForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PhysicalChannelForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PhysicalChannelsDynamicForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PictureForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.RadioChannelNoToIds
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Genre as GenreForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Logo as LogoForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Rating as RatingForDb

/** Channels as Room stores them. A stream's rights keep only whether live, catch-up and time shift play. */
object ChannelToDbMapper {
    /**
     * Maps each channel on its own, keeping the input order and size.
     */
    fun toDb(channels: List<ChannelComposed>): List<ChannelComposedForDb> = channels.map { toDb(it) }

    /**
     * The dynamic id falls back to the channel id when the platform sends none, so the stored
     * dynamic row is never left without an id.
     */
    fun toDb(channel: ChannelComposed) = ChannelComposedForDb(
        id = channel.id,
        statics = channel.static.run {
            // hasPIP, isCUTVDependonLivetv and isMosaicChannel are written as false whatever the
            // source says. A missing logo, picture or rating becomes an object of empty values
            // with rating id 0 rather than null. Only introduce, mediavitrinaConfigUrl and
            // broadcastTimezones keep their nulls or values as they are.
            ChannelStaticForDb(
                id = id.orEmpty(), code = code.orEmpty(), contentType = contentType.orEmpty(),
                hasPIP = false, isCUTVDependonLivetv = false, isMosaicChannel = false, isPPV = isPPV ?: false,
                logo = LogoForDb(logo?.display.orEmpty(), logo?.location.orEmpty(), logo?.size.orEmpty(), logo?.url.orEmpty()),
                name = name.orEmpty(), introduce = introduce,
                physicalChannels = physicalChannels.orEmpty().map { it.toDb() },
                picture = PictureForDb(picture?.backgrounds.orEmpty(), picture?.channelBlackWhites.orEmpty(), picture?.channelPics.orEmpty()),
                price = price.orEmpty(),
                rating = RatingForDb(rating?.id ?: 0, rating?.name.orEmpty()),
                subjectIDs = subjectIDs.orEmpty(),
                genres = genres.orEmpty().map { GenreForDb(it.genreID, it.genreName, it.genreType) },
                mediaScopeConfigUrl = mediavitrinaConfigUrl,
                customFields = customFields.orEmpty(),
            )
        },
        dynamics = ChannelDynamicForDb(
            id = channel.dynamic.id ?: channel.id,
            channelNO = channel.dynamic.channelNO,
            physicalChannelsDynamicProperties = channel.dynamic.physicalChannelsDynamicProperties.orEmpty().map {
                // The argument order fixes the meaning of the stored flags: live feeds btvEnabled,
                // catch-up feeds cutvEnabled and time shift feeds pltvEnabled. A property without
                // an id is stored with an empty id.
                PhysicalChannelsDynamicForDb(it.id.orEmpty(), it.liveTv.plays(), it.catchup.plays(), it.timeShift.plays())
            },
        ),
        broadcastTimezones = channel.broadcastTimezones,
        isBlocked = channel.isBlocked,
    )

    /**
     * Radio channels are left out here and kept in their own table. For example, channels a and b
     * (TV) and c (radio), all numbered 5, give ChannelNoToIds(5, [a, b]) here and
     * RadioChannelNoToIds(5, [c]) below. Ids keep the input order, and the lock versions are
     * always null.
     */
    fun toChannelNoWithIdsMap(channels: List<ChannelComposed>): List<ChannelNoToIds> =
        channels.filterNot { it.isRadio }.groupBy { it.dynamic.channelNO }
            .map { (no, sameNo) -> ChannelNoToIds(no, sameNo.map { it.id }, null, null) }

    /**
     * The radio counterpart of the map above, built from the channels the other one drops.
     */
    fun toRadioChannelNoWithIdsMap(channels: List<ChannelComposed>): List<RadioChannelNoToIds> =
        channels.filter { it.isRadio }.groupBy { it.dynamic.channelNO }
            .map { (no, sameNo) -> RadioChannelNoToIds(no, sameNo.map { it.id }, null, null) }

    /**
     * A right counts only when it exists, is enabled and is subscribed. For example, an enabled
     * right that is not subscribed stores false.
     */
    private fun ContentRightForUi?.plays() = this != null && isEnabled && isSubscribed()

    /**
     * The fcc, fec, 3D format and PIP fields are written as empty strings, and cdnChannelCode is
     * kept as mediaName. The comma list of bitrates is split with blanks dropped: "800,,1500,"
     * becomes ["800", "1500"], and null becomes an empty list. A missing encryption is stored as a
     * fixed default object.
     */
    private fun PhysicalChannel.toDb() = PhysicalChannelForDb(
        id = ID, bitrate = bitrate.orEmpty(), channelEncrypt = channelEncrypt ?: ChannelEncrypt(null, false, null, null),
        code = code.orEmpty(), definition = definition?.value.orEmpty(), dimension = dimension.orEmpty(),
        fccEnable = "", fecEnable = "", fileFormat = fileFormat.orEmpty(), bizDomain = bizDomain?.value.orEmpty(),
        formatOf3D = "", fps = fps.orEmpty(), isSupportPIP = "", mediaName = cdnChannelCode.orEmpty(),
        multiBitrates = multiBitrates?.split(",")?.filter { it.isNotBlank() }.orEmpty(),
        previewCount = previewCount.orEmpty(), previewLength = previewLength.orEmpty(), videoCodec = videoCodec.orEmpty(),
        dvbInfo = dvbInfo,
    )
}

/** Stored channels back as the platform's channel model; a stored right is enabled and bought, or neither. */
object ChannelFromDbMapper {
    /**
     * Maps each stored row on its own, keeping order and size.
     */
    fun fromDb(channels: List<ChannelComposedForDb>): List<ChannelComposed> = channels.map { fromDb(it) }

    /** Throws when [channel] is null (no channel stored under the id asked for). */
    fun fromDb(channel: ChannelComposedForDb?): ChannelComposed = (channel ?: error("channel is not stored")).run {
        // locationCode, deviceTypes, extensionFields and the stored hasPIP-style flags are not
        // carried back. isFavourite always starts as false here, whatever it was before storing.
        ChannelComposed(
            id = id,
            static = statics.run {
                // The inner run rebinds id, code and the others to the static row's fields, not
                // the outer row's. So id here is the stored static id, which can differ from the
                // channel id.
                ChannelStaticPropsApiModel(
                    id = id, code = code, contentType = contentType, introduce = introduce, isPPV = isPPV,
                    locationCode = null, deviceTypes = null, price = price,
                    logo = Logo(logo.display, logo.location, logo.size, logo.url),
                    name = name, physicalChannels = physicalChannels.map { it.fromDb() },
                    picture = PictureForUI(backgrounds = picture.backgrounds, channelPics = picture.channelPics, channelBlackWhites = picture.channelBlackWhites),
                    extensionFields = null, rating = Rating(rating.id, rating.name), subjectIDs = subjectIDs,
                    genres = genres.map { Genre(it.genreID, it.genreName, it.genreType) },
                    mediavitrinaConfigUrl = mediaScopeConfigUrl, customFields = customFields,
                )
            },
            dynamic = ChannelDynamicPropsApiModel(
                id = dynamics.id,
                channelNO = dynamics.channelNO,
                physicalChannelsDynamicProperties = dynamics.physicalChannelsDynamicProperties.map {
                    // Every rebuilt property has npvr, cpvr, startOver, the namespace and blackout
                    // periods set to null, because none of them is stored.
                    PhysicalChannelsDynamicProperty(
                        id = it.id, liveTv = right(it.id, it.btvEnabled), timeShift = right(it.id, it.pltvEnabled),
                        catchup = right(it.id, it.cutvEnabled), npvr = null, cpvr = null, startOver = null,
                        channelNamespace = null, blackoutPeriods = null,
                    )
                },
            ),
            broadcastTimezones = broadcastTimezones,
            isBlocked = isBlocked,
            isFavourite = false,
        )
    }

    /**
     * The one stored flag fills three of the positions and the rest are constants. Each stream
     * therefore comes back with one of only two possible rights, one for true and one for false.
     */
    private fun right(mediaId: String, plays: Boolean) =
        ContentRightForUi(mediaId, plays, true, plays, true, false, false, plays, 0, 0)

    /**
     * bizDomain is found by its value, so an empty or unknown stored value gives null. The
     * bitrates are joined back with commas, so ["800", "1500"] becomes "800,1500", and an empty
     * list gives an empty string rather than the original null.
     */
    private fun PhysicalChannelForDb.fromDb() = PhysicalChannel(
        ID = id, bitrate = bitrate, channelEncrypt = channelEncrypt, code = code,
        definition = PhysicalChannel.Definition.create(definition), dimension = dimension, fps = fps,
        fileFormat = fileFormat, videoCodec = videoCodec,
        bizDomain = PhysicalChannel.BizDomain.values().firstOrNull { it.value == bizDomain },
        maxBitrate = null, minBitrate = null, previewLength = previewLength, previewCount = previewCount,
        customFields = null, cdnChannelCode = mediaName, multiBitrates = multiBitrates.joinToString(","),
        audioLanguages = null, dvbInfo = dvbInfo,
    )
}
