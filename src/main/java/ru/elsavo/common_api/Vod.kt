/*
 * Vod carries a video item's metadata and travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. Nullable
 * numbers and booleans are preceded by a 0/1 presence flag, and enums are sent by name. The
 * top-level functions at the end build a colon-joined id from series, season and episode
 * identifiers.
 */
package ru.elsavo.common_api

import android.os.Parcel
import android.os.Parcelable
import ru.elsavo.common_api.entity.ContentProvider

data class Vod @JvmOverloads constructor(

    val title: String,

    val subtitle: String,

    val mediaID: Int,

    private val maxBitRate: Float?,

    val vodid: Int,

    val type: Type,

    private val duration: Long,

    val subjectId: String? = null,

    val seriesId: String? = null,

    val seriesName: String? = null,

    val seasonId: String? = null,

    val episodeNumber: Int? = null,

    val isAnnouncementEpisode: Boolean? = null,

    val ageRating: String? = null,

    var continueWatchingSecond: Long = 0,

    val cid: String? = null,

    val externalId: String? = null,

    private val languagesMap: Map<String, String>? = null,

    var episodeIdForBookmarkTransfer: String? = null,

    val contentProvider: ContentProvider,

    private val isVertical: Boolean = false,

    val isSmoke: Boolean = false

) : Parcelable {

    enum class Type { MOVIE, EPISODE }

    /**
     * Takes no argument and only resets the bookmark-transfer episode id to null.
     */
    fun setEpisodeIdForBookmarkTransfer() {
        episodeIdForBookmarkTransfer = null
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added or moved on
     * one side must be mirrored on the other. The !! reads throw if a required string arrives as
     * null. A flag of 0 means null with no value following; for example a maxBitRate of 2.5 is
     * read as flag 1 followed by the float 2.5.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(), vodid = parcel.readInt(),
        type = Type.valueOf(parcel.readString()!!), duration = parcel.readLong(),
        subjectId = parcel.readString(),
        seriesId = parcel.readString(), seriesName = parcel.readString(), seasonId = parcel.readString(),
        episodeNumber = if (parcel.readInt() == 0) null else parcel.readInt(), isAnnouncementEpisode = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        ageRating = parcel.readString(), continueWatchingSecond = parcel.readLong(),
        cid = parcel.readString(), externalId = parcel.readString(),
        languagesMap = if (parcel.readInt() == 0) null else {
            // The entry count comes only after the presence flag; a count of 0 gives an empty map,
            // not null.
            val count = parcel.readInt()
            buildMap<String, String>(count) {
                for (item in 0 until count) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        },
        episodeIdForBookmarkTransfer = parcel.readString(),
        contentProvider = ContentProvider.valueOf(parcel.readString()!!),
        isVertical = parcel.readInt() != 0,
        isSmoke = parcel.readInt() != 0
    )

    /**
     * Booleans become ints 1/0, and the nullable ones take two ints: the presence flag, then the
     * value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeInt(mediaID)
        if (maxBitRate == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(maxBitRate)
        }
        out.writeInt(vodid)
        // Written by name and restored with valueOf, so renaming a constant makes older parcels
        // throw IllegalArgumentException when read.
        out.writeString(type.name)
        out.writeLong(duration)
        out.writeString(subjectId)
        out.writeString(seriesId)
        out.writeString(seriesName)
        out.writeString(seasonId)
        if (episodeNumber == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(episodeNumber)
        }
        if (isAnnouncementEpisode == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isAnnouncementEpisode) 1 else 0)
        }
        out.writeString(ageRating)
        out.writeLong(continueWatchingSecond)
        out.writeString(cid)
        out.writeString(externalId)
        if (languagesMap == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The size goes first so the reader knows how many key/value string pairs follow.
            out.writeInt(languagesMap.size)
            for (item in languagesMap) {
                out.writeString(item.key)
                out.writeString(item.value)
            }
        }
        out.writeString(episodeIdForBookmarkTransfer)
        out.writeString(contentProvider.name)
        out.writeInt(if (isVertical) 1 else 0)
        out.writeInt(if (isSmoke) 1 else 0)
    }

    /**
     * Returning 0 declares that no file descriptors are stored in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Vod> = object : Parcelable.Creator<Vod> {

            override fun createFromParcel(source: Parcel): Vod {
                return Vod(source)
            }

            override fun newArray(size: Int): Array<Vod?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * The id the ad server knows an episode by: series, season and episode ids joined with ":",
 * missing or blank parts left out.
 */
fun getMixedGloId(vod: Vod, seasonId: String?, seriesExternalId: String?): String =
    listOf(seriesExternalId, seasonId, vod.externalId ?: vod.cid)
        .filterNot { it.isNullOrBlank() }
        .joinToString(":")

/**
 * Both functions compile to static methods with the same JVM signature, so this one needs its own
 * JVM name to avoid a clash. Example: seriesExternalId "s1", seasonId " ", externalId null and cid
 * "c9" give "s1:c9".
 */
@JvmName("mixedGloIdOf")
fun Vod.getMixedGloId(seasonId: String?, seriesExternalId: String?): String =
    getMixedGloId(this, seasonId, seriesExternalId)
