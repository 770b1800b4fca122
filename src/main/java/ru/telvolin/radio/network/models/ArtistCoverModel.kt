/*
 * Holds a cover's type, prefix and uri strings, read by Gson from JSON keys of the same names.
 */
package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

data class ArtistCoverModel(

    @SerializedName("type")
    val type: String,

    @SerializedName("prefix")
    val prefix: String,

    @SerializedName("uri")
    val uri: String

)
