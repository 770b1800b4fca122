package ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics

import com.google.gson.annotations.SerializedName

/** The dynamic properties of a platform channel (number and what the user may watch on it). */
data class ChannelDynamicPropsApiModel(
    @SerializedName("ID") val id: String?,
    @SerializedName("channelNO") var channelNO: Int,
    @SerializedName("physicalChannelsDynamicProperties") val physicalChannelsDynamicProperties: List<PhysicalChannelsDynamicProperty>?,
) {
    /** The rights of the channel's first stream, where the channel's own rights are read from. */
    val allContentRightsInOne: PhysicalChannelsDynamicProperty?
        get() = physicalChannelsDynamicProperties?.firstOrNull()

    val normalizedChannelNo: Int get() = channelNO.coerceAtLeast(0)
}

/** The rights of one stream: live, time shift and catch-up. */
data class PhysicalChannelsDynamicProperty(
    @SerializedName("ID") val id: String?,
    @SerializedName("liveTv") val liveTv: ContentRightForUi?,
    @SerializedName("timeShift") val timeShift: ContentRightForUi?,
    @SerializedName("catchup") val catchup: ContentRightForUi?,
    @SerializedName("npvr") val npvr: ContentRightForUi?,
    @SerializedName("cpvr") val cpvr: ContentRightForUi?,
    @SerializedName("startOver") val startOver: ContentRightForUi?,
    @SerializedName("channelNamespace") val channelNamespace: String?,
    @SerializedName("blackoutPeriods") val blackoutPeriods: List<String>?,
)

/** Whether a play mode of a stream is enabled and bought; lengths are in seconds. */
data class ContentRightForUi(
    @SerializedName("bizMediaId") val bizMediaId: String,
    @SerializedName("enable") val isEnabled: Boolean,
    @SerializedName("isContentValid") val isContentValid: Boolean,
    @SerializedName("isSubscribed") val subscribed: Boolean,
    @SerializedName("isValid") val isValid: Boolean,
    @SerializedName("isEncrypted") val isEncrypted: Boolean,
    @SerializedName("isLocked") val isLocked: Boolean,
    @SerializedName("isPlayable") val isPlayable: Boolean,
    @SerializedName("length") val length: Int,
    @SerializedName("timelengthAfterPlay") val timelengthAfterPlay: Int,
) {
    val mediaId: String get() = bizMediaId

    fun isSubscribed(): Boolean = subscribed
}
