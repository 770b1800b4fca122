/*
 * Gson request body for updating a profile's description and avatar, with a list under the
 * "delete" key.
 */
package ru.telvolin.music.network.models.request

import com.google.gson.annotations.SerializedName

data class ProfileUpdateRequest(
    @SerializedName("profile:description") private val profileDescription: String? = null,
    @SerializedName("profile:avatar") private val profileAvatar: String? = null,
    @SerializedName("delete") private val delete: List<String>? = null,
)
