/*
 * Popup text and image URL read from JSON with Gson, where SerializedName maps snake_case keys
 * onto differently named properties.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so the popup can travel in a Bundle.
 */
@Parcelize
data class PartystationPopupModel (
    @SerializedName("description") val description: String,
    @SerializedName("play_button_title") val okText: String,
    @SerializedName("cancel_button_title") val cancelText: String,
    @SerializedName("image") val imageURL: String
): Parcelable
