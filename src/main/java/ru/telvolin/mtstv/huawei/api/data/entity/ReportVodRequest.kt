/*
 * Payload for reporting a VOD action; isDownload and castIDs default to null.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

data class ReportVodRequest(
    private val action: ReportAction,
    @SerializedName("VODID") private val vodId: Int,
    private val mediaID: Int,
    private val subjectID: String?,
    private val productID: String?,
    private val isDownload: String? = null,
    private val castIDs: List<String>? = null
)
