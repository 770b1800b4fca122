/*
 * Gson model for one ad entry: a type string, a URL and its SDK settings.
 */
package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

data class OrwellAd(
    @SerializedName("type")
    val type: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("sdk")
    val sdk: OrwellSdk
)
