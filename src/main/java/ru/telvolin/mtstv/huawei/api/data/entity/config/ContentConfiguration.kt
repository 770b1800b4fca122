package ru.telvolin.mtstv.huawei.api.data.entity.config

import com.google.gson.annotations.SerializedName

/** The platform's content dictionaries: countries of production and genres (with their icons). */
data class ContentConfiguration(
    @SerializedName("produceZones") val produceZones: List<ProduceZone>? = emptyList(),
    @SerializedName("genres") val genres: List<Genre> = emptyList(),
)

/** A country of production. */
data class ProduceZone(
    @SerializedName("ID") val id: String,
    @SerializedName("name") val name: String,
)

/** A genre; [type] 2 marks film genres, which get an [icoUrl]. */
data class Genre(
    @SerializedName("genreID") val id: String,
    @SerializedName("genreType") val type: Int = 0,
    @SerializedName("genreName") val name: String,
    var icoUrl: String? = null,
) {
    val genreType: Int get() = type
}
