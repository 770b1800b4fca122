/*
 * Gson model of one actor; the JSON key imageUrl is read into rawImageUrl.
 */
package ru.elsavo.huawei_api.mgw.model.data

import com.google.gson.annotations.SerializedName

data class ActorEntity(
    val id: Int,
    val gid: String,
    val name: String,
    @SerializedName("imageUrl") val rawImageUrl: String
)
