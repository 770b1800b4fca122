/*
 * Mutable request body about a channel subscription for one media item. Only the channel, business
 * type and media IDs are required, and every other field defaults to null.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.CheckLock

/**
 * Property names serve as JSON keys, except urlFormat, which is sent as URLFormat.
 */
data class ChannelSubscriptionRequest(
	var channelID: String,
	var businessType: String,
	var mediaID: String,
	var checkLock: CheckLock? = null,
	@SerializedName("URLFormat")
	var urlFormat: Int? = null,
	var actionType: Int? = null,
	var extensionFields: List<NamedParameter>? = null,
	var isHTTPS: Int? = null,
	var isReturnProduct: Int? = null,
	var isReturnURL: Int? = null,
	var playSessionKey: String? = null,
	var playbillID: String? = null,
	var sortType: String? = null,
)
