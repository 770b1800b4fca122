/*
 * Gson-mapped models of a channel's static properties. The channel record holds its logo, picture,
 * rating and genres, plus a list of PhysicalChannel streams, and each stream nests its encryption,
 * DVB tuning, definition and delivery domain. Apart from the Definition lookup nothing is
 * computed: every value is kept as the platform sends it, so number-like fields such as bitrate,
 * fps and price stay strings. The two enums map the platform's numeric codes to constants through
 * their SerializedName keys.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.channels.statics

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Rating
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** The static properties of a platform channel (what rarely changes: name, logos, streams). */
data class ChannelStaticPropsApiModel(
    @SerializedName("ID") val id: String?,
    @SerializedName("code") val code: String?,
    /** "VIDEO_CHANNEL" or "AUDIO_CHANNEL". */
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("introduce") val introduce: String?,
    @SerializedName("isPPV") val isPPV: Boolean?,
    @SerializedName("locationCode") val locationCode: String?,
    @SerializedName("deviceTypes") val deviceTypes: List<String>?,
    @SerializedName("price") val price: String?,
    @SerializedName("logo") val logo: Logo?,
    @SerializedName("name") val name: String?,
    @SerializedName("physicalChannels") val physicalChannels: List<PhysicalChannel>?,
    @SerializedName("picture") val picture: PictureForUI?,
    @SerializedName("extensionFields") val extensionFields: List<NamedParameter>?,
    @SerializedName("rating") val rating: Rating?,
    @SerializedName("subjectIDs") val subjectIDs: List<String>?,
    @SerializedName("genres") val genres: List<Genre>?,
    @SerializedName("mediavitrinaConfigUrl") val mediavitrinaConfigUrl: String?,
    @SerializedName("customFields") val customFields: List<NamedParameter>?,
)

/**
 * Logo of the channel; all four attributes are strings exactly as the platform sends them, with no
 * parsing of size or location here.
 */
data class Logo(
    @SerializedName("display") val display: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("size") val size: String?,
    @SerializedName("url") val url: String?,
)

/**
 * Protection settings of one stream; only isEncrypted is typed, while encrypt, the HDCP flag and
 * macrovision stay raw strings.
 */
data class ChannelEncrypt(
    @SerializedName("encrypt") val encrypt: String?,
    @SerializedName("isEncrypted") val isEncrypted: Boolean?,
    @SerializedName("HDCPEnable") val hdcpEnable: String?,
    @SerializedName("macrovision") val macrovision: String?,
)

/** DVB tuning of a physical channel. */
data class DvbInfo(
    @SerializedName("serviceId") val serviceId: Int? = null,
    @SerializedName("originalNetworkId") val originalNetworkId: Long? = null,
)

/** One stream of a channel (a channel has one per delivery: OTT, IPTV, DVB). */
data class PhysicalChannel(
    @SerializedName("ID") val ID: String,
    @SerializedName("bitrate") val bitrate: String?,
    @SerializedName("channelEncrypt") val channelEncrypt: ChannelEncrypt?,
    @SerializedName("code") val code: String?,
    @SerializedName("definition") val definition: Definition?,
    @SerializedName("dimension") val dimension: String?,
    @SerializedName("fps") val fps: String?,
    @SerializedName("fileFormat") val fileFormat: String?,
    @SerializedName("videoCodec") val videoCodec: String?,
    @SerializedName("bizDomain") val bizDomain: BizDomain?,
    @SerializedName("maxBitrate") val maxBitrate: String?,
    @SerializedName("minBitrate") val minBitrate: String?,
    @SerializedName("previewLength") val previewLength: String?,
    @SerializedName("previewCount") val previewCount: String?,
    @SerializedName("customFields") val customFields: List<NamedParameter>?,
    @SerializedName("cdnChannelCode") val cdnChannelCode: String?,
    @SerializedName("multiBitrates") val multiBitrates: String?,
    @SerializedName("audioLanguages") val audioLanguages: String?,
    @SerializedName("dvbInfo") val dvbInfo: DvbInfo?,
) {
    /** Where the stream is delivered; the platform sends the codes in [value]. */
    enum class BizDomain(val value: String) {
        /**
         * Gson reads the JSON value "0" into _IPTV through this key, not through the constant's
         * name; a code not listed here reads as null under Gson's enum handling.
         */
        @SerializedName("0") _IPTV("0"),
        @SerializedName("1") _OTT("1"),
        @SerializedName("2") _DTV("2"),
    }

    // Video quality of a stream, coded like BizDomain: the SerializedName key drives JSON, and
    // value keeps the same code for create.
    enum class Definition(val value: String) {
        @SerializedName("0") _SD("0"),
        @SerializedName("1") _HD("1"),
        @SerializedName("2") _4K("2");

        /**
         * For example create("2") matches _4K by value and create("_SD") matches by name, but
         * create("HD") gives null because the names carry the leading underscore.
         */
        companion object {
            /** By the platform code ("1") or by the name ("_HD"); null when neither matches. */
            fun create(definition: String): Definition? =
                values().firstOrNull { it.value == definition || it.name == definition }
        }
    }
}
