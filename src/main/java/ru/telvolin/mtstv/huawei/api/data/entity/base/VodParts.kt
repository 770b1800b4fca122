package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName

/** A sound track language of a content item. */
data class AudioLanguage(
    @SerializedName("ID") val id: String?,
    val name: String?,
)

/** A country or region a content item was made in. */
data class ProduceZone(
    @SerializedName("ID") val id: String?,
    val name: String?,
)
