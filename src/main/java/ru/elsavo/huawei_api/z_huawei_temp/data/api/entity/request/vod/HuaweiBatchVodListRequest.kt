/*
 * Request body listing ids under VODIDs, with IDType and isFilter sent as strings that default to
 * 0.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

import com.google.gson.annotations.SerializedName

data class HuaweiBatchVodListRequest(
        @SerializedName("VODIDs") val vodIds: List<String>,
        @SerializedName("IDType") val idType: String = "0",
        val isFilter: String = "0",
)
