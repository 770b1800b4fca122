package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** An artist of an album, as the album's summary lists it. */
data class ArtistsSummaryInfoModel(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("cover")
    val cover: ArtistCoverModel?

)
