/*
 * Holds an album's summary fields, which Gson reads from the JSON keys named in each
 * @SerializedName. The artists, labels and trackPosition values are parsed into their own model
 * classes.
 */
package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/**
 * Gson can build this class without calling its constructor, so when a key is missing from the
 * JSON, a non-null String or List property may still end up null and an Int ends up 0.
 */
data class AlbumSummaryInfoModel(

    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("metaType")
    val metaType: String,

    @SerializedName("version")
    val version: String,

    @SerializedName("year")
    val year: Int,

    @SerializedName("releaseDate")
    val releaseDate: String,

    @SerializedName("coverUri")
    val coverUri: String,

    @SerializedName("ogImage")
    val ogImage: String,

    @SerializedName("genre")
    val genre: String,

    @SerializedName("trackCount")
    val trackCount: Int,

    @SerializedName("likesCount")
    val likesCount: Int,

    @SerializedName("recent")
    val recent: Boolean,

    @SerializedName("veryImportant")
    val veryImportant: Boolean,

    @SerializedName("artists")
    val artists: List<ArtistsSummaryInfoModel>,

    @SerializedName("labels")
    val labels: List<LabelModel>,

    @SerializedName("available")
    val available: Boolean,

    @SerializedName("availableForPremiumUsers")
    val availableForPremiumUsers: Boolean,

    @SerializedName("availableForMobile")
    val availableForMobile: Boolean,

    @SerializedName("availablePartially")
    val availablePartially: Boolean,

    @SerializedName("bests")
    val bests: List<Int>,

    @SerializedName("trackPosition")
    val trackPosition: TrackPositionModel

)
