/*
 * Carries the credits list, one AboutTracksModel per title and value entry.
 */
package ru.telvolin.music.data.abouttracksmodels

import com.google.gson.annotations.SerializedName

data class DescriptionTracks(
    @SerializedName("credits")
    val credits: List<AboutTracksModel>
)
