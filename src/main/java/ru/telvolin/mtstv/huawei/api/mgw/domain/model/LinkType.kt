/*
 * Lists the kinds of link target, mapped by Gson to and from JSON through each @SerializedName
 * string, which here matches the constant's own name.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

import com.google.gson.annotations.SerializedName

enum class LinkType {
    @SerializedName("CHANNEL")
    CHANNEL,

    @SerializedName("EPISODE")
    EPISODE,

    @SerializedName("MOVIE")
    MOVIE,

    @SerializedName("PROGRAM")
    PROGRAM,

    @SerializedName("CATCHUP")
    CATCHUP,

    @SerializedName("PROMOCODE")
    PROMOCODE,

    @SerializedName("SEASON")
    SEASON,

    @SerializedName("SERIES")
    SERIES,

    @SerializedName("URL")
    URL,

    @SerializedName("VOD_SHELF")
    VOD_SHELF,

    @SerializedName("SUBSCRIPTION")
    SUBSCRIPTION,

    @SerializedName("PRODUCT")
    PRODUCT,

    @SerializedName("SUBSCRIPTION_LIST")
    SUBSCRIPTION_LIST,

    @SerializedName("CAST")
    CAST,

    @SerializedName("DEEPLINK")
    DEEPLINK,

    @SerializedName("CHANNELS_SUBJECT")
    CHANNELS_SUBJECT,

    @SerializedName("TV_SHELF")
    TV_SHELF,

    @SerializedName("TV_GUIDE")
    TV_GUIDE,

    NONE;
}
