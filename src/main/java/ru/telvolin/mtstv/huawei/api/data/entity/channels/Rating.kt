package ru.telvolin.mtstv.huawei.api.data.entity.channels

import com.google.gson.annotations.SerializedName

/** An age rating: [id] is the minimum age (21 for adult content, -1 unknown), [name] its label. */
data class Rating(
    @SerializedName("ID") val id: Int?,
    val name: String?,
) {
    @Suppress("PropertyName")
    val ID: Int?
        get() = id
}
