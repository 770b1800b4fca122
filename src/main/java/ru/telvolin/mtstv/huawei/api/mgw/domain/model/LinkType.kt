package ru.telvolin.mtstv.huawei.api.mgw.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName matches its constant name, so renaming a constant leaves the JSON string
 * unchanged.
 */
enum class LinkType {
    // The link types of the MGW responses (MgwLinkMapperImpl reads them)
    @SerializedName("ROOT")
    ROOT,

    @SerializedName("TV_PROGRAM")
    TV_PROGRAM,

    @SerializedName("TV_ARCHIVE_PROGRAM")
    TV_ARCHIVE_PROGRAM,

    @SerializedName("MOVIE_VOD")
    MOVIE_VOD,

    @SerializedName("SERIES_VOD")
    SERIES_VOD,

    @SerializedName("SEASON_VOD")
    SEASON_VOD,

    @SerializedName("SERIES_EPISODE_VOD")
    SERIES_EPISODE_VOD,

    @SerializedName("SUBSCRIPTION_BY_PRODUCT")
    SUBSCRIPTION_BY_PRODUCT,

    @SerializedName("PERSON")
    PERSON,

    // Types both read and written, and those only the app's own deep links carry (MgwDeeplinkMapperImpl)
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

    /**
     * Without an annotation Gson matches the name NONE; unknown strings deserialize to null, not
     * NONE.
     */
    NONE;
}
