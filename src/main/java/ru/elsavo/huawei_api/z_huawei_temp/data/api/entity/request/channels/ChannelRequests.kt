/*
 * Request bodies for channel play authorisation and for the channel, category and programme-guide
 * queries. Gson builds their JSON, taking each key from the property name unless @SerializedName
 * renames it. Most counts, offsets and flags are strings and are sent exactly as given, so callers
 * must format them themselves.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType

/** Play authorisation of a programme (catch-up) of a channel. */
data class AuthPlayChannelPlaybillRequest(
    @SerializedName("playbillID") val playbillId: String,
    @SerializedName("mediaID") val mediaId: String,
    @SerializedName("channelID") val channelId: String,
    val checkLock: CheckLock? = null,
    val businessType: String = "CUTV",
)

/** Play authorisation of a channel for [businessType] (live, time shift). */
data class AuthPlayChannelRequest(
    @SerializedName("mediaID") val mediaId: String,
    @SerializedName("channelID") val channelId: String,
    val businessType: BusinessType,
    val checkLock: CheckLock? = null,
)

/** Parental lock check: [checkType] 0 checks the lock, [password] answers it. */
data class CheckLock(
    val checkType: String,
    val password: String? = null,
    val type: String? = null,
)

/**
 * Asks for one page of categories: [count] items starting at [offset]. [subjectID] may be null.
 */
data class ChannelCategoriesRequest(
    val subjectID: String?,
    val count: Int,
    val offset: Int,
)

/**
 * The flag here is a JSON boolean, unlike the string isReturnAllMedia of the playbill queries.
 */
data class ChannelStaticRequest(val isReturnAllMedia: Boolean)

/**
 * Paging values here are strings, unlike the Int paging of VodsBySubjectRequest.
 */
data class ChannelsBySubjectRequest(
    val rowCount: String,
    val pageOffset: String,
    val categoryId: String,
)

/**
 * Pairs the channels to query with the window of programmes around a moment. [needChannel] is a
 * string flag.
 */
data class CurrentPlaybillsRequest(
    val queryChannel: QueryChannel,
    val queryPlaybillContext: QueryPlaybillContext,
    val needChannel: String,
) {
    /**
     * Selects channels by [subjectID] or by [channelIDs]. Its key is channelIDs, while
     * PlaybillsRequest.QueryChannel sends channelIds, because each key comes from its property
     * name.
     */
    data class QueryChannel(
        val subjectID: String?,
        val channelIDs: List<String>,
        val isReturnAllMedia: String,
    )

    /** Programmes around [date]: [preNumber] before, [nextNumber] after. */
    data class QueryPlaybillContext(
        val date: String,
        val type: String,
        val preNumber: String,
        val nextNumber: String,
        val isFillProgram: String,
    )
}

/**
 * Asks for the programmes of the listed channels within a time range, one page at a time.
 */
data class PlaybillsRequest(
    val queryChannel: QueryChannel,
    val queryPlaybill: QueryPlaybill,
    val needChannel: String,
) {
    data class QueryChannel(
        val channelIds: List<String>,
        val contentType: String,
        val isReturnAllMedia: String,
    )

    /**
     * [startTime] and [endTime] bound the range, and [count] and [offset] page it. [sortType] may
     * be null.
     */
    data class QueryPlaybill(
        val type: String,
        val startTime: String,
        val endTime: String,
        val detailType: String,
        val count: String,
        val offset: String,
        val isFillProgram: String,
        val sortType: String?,
    )
}
