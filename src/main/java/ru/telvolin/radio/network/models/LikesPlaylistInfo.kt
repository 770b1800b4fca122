package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** Where the listener's liked tracks stand as a playlist: the owner's uid and the playlist kind. */
data class LikesPlaylistInfo(
    @SerializedName("uid") val uid: String,
    @SerializedName("kind") val kind: String
)
