/*
 * Joins a channel's static and dynamic API props with mutable per-user blocked and favourite
 * flags. Cable identifiers come from the static custom fields, subscription from the dynamic
 * rights and radio status from the content type. As data-class properties, isBlocked and
 * isFavourite change equality and hash code when set.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ChannelDynamicPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelStaticPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringListByName

data class ChannelComposed(
    val id: String,
    val static: ChannelStaticPropsApiModel,
    val dynamic: ChannelDynamicPropsApiModel,
    val broadcastTimezones: List<String>,
    var isBlocked: Boolean,
    var isFavourite: Boolean,
) {
    /**
     * Null when custom fields or the ONID entry are missing; unparsable entries are dropped, and
     * so is a literal "-1", e.g. ["5","x","-1"] gives [5].
     */
    val channelOnidList: List<Long>? get() {
        val cableOnid = static.customFields?.let { findCustomFieldStringListByName(ONID_KEY, it) } ?: return null
        return cableOnid.map { it.toLongOrNull() ?: INVALID_ID }
            .filter { it != INVALID_ID }
    }

    /**
     * Parses like the ONID list but keeps only the first valid value, or null.
     */
    val channelSid: Long? get() {
        val cableSid = static.customFields?.let { findCustomFieldStringListByName(SID_KEY, it) } ?: return null
        return cableSid.map { it.toLongOrNull() ?: INVALID_ID }
            .filter { it != INVALID_ID }
            .firstOrNull()
    }

    val isSubscribed: Boolean get() {
        // False when any link in the rights chain is null.
        return dynamic.allContentRightsInOne?.liveTv?.isSubscribed() ?: false
    }

    val isRadio: Boolean get() {
        return static.contentType == "AUDIO_CHANNEL"
    }

    override fun toString(): String {
        return "ChannelComposed {$id, ${dynamic.channelNO}, ${static.name}, subscribed = $isSubscribed, " +
            "isBlocked=$isBlocked, isFavourite=$isFavourite, " +
            "${static.physicalChannels?.getOrNull(0)?.bizDomain}, " +
            "${static.physicalChannels?.getOrNull(1)?.bizDomain} }, ${static.physicalChannels}"
    }

    companion object {
        const val UNIVERSAL_ONID = 0L
        const val INVALID_ID = -1L
        const val ONID_KEY = "cableONID"
        const val SID_KEY = "cableSID"
    }
}
