/*
 * Top-level Gson response pairing request metadata with the track credits result.
 */
package ru.telvolin.music.data.abouttracksmodels

import com.google.gson.annotations.SerializedName

data class CommonAboutTracks(
    @SerializedName("invocationInfo")
    val invocationInfo: InfoModel,
    @SerializedName("result")
    val result: DescriptionTracks
)
