/*
 * Kinds of shelf item; Gson maps each JSON string to the constant with that name.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

import com.google.gson.annotations.SerializedName

enum class ShelfItemType {
    @SerializedName("VIDEO_BANNER")
    VIDEO_BANNER,

    @SerializedName("SIMPLE_BANNER")
    SIMPLE_BANNER,

    @SerializedName("MOVIE")
    MOVIE,

    @SerializedName("SERIES")
    SERIES,

    @SerializedName("BLOCK")
    BLOCK,

    @SerializedName("COVER")
    COVER,

    @SerializedName("SCREENSAVER")
    SCREENSAVER,

    @SerializedName("BOOK")
    BOOK,

    @SerializedName("PROGRAM")
    PROGRAM,

    @SerializedName("CATCHUP")
    CATCHUP,

    @SerializedName("CHANNEL")
    CHANNEL,

    /**
     * Carries no SerializedName, so Gson matches it by its own constant name.
     */
    NONE;
}
