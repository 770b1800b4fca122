/*
 * Holds one credit entry as a title and value pair, mapped by Gson.
 */
package ru.telvolin.music.data.abouttracksmodels

import com.google.gson.annotations.SerializedName

data class AboutTracksModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: String
)
