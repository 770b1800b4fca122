/*
 * Gson response whose JSON items array is read into the frames list.
 */
package ru.elsavo.huawei_api.mgw.model.data

import com.google.gson.annotations.SerializedName

data class ActorFramesResponse(
    @SerializedName("items") val frames: List<ActorFrameEntity>
)
