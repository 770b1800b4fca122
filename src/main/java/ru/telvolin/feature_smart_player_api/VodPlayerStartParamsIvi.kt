package ru.telvolin.feature_smart_player_api

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

data class VodPlayerStartParamsIvi(
    val iviAppVersion: Int,
    val playbackKey: String,
    val playbackK1: String,
    val playbackK2: String,
    val session: String,
    val contentId: Int,
    val title: String,
    val subtitle: String,
    val minAge: String,
    val vodId: String,
    val mediaId: String,
    val externalId: String,
    val continueWatchingSecond: Long,
    val trailerCid: Int,
    val seasonId: String,
    val seriesId: String,
    val seriesGid: String? = null,
    val vodReportEntity: VodReportEntity,
    val similarMovies: List<VodItem>? = null,
    private val autoplayCounter: Int = 0,
    private val playbackCause: PlaybackStartCause = PlaybackStartCause.AUTO,
    val searchQuery: String? = null,
    val isSmoke: Boolean = false
) : VodPlayerStartParams, Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field must change both. Non-null strings that read as null become "", while seriesGid and
     * searchQuery stay null.
     */
    constructor(parcel: Parcel) : this(
        iviAppVersion = parcel.readInt(),
        playbackKey = parcel.readString() ?: "",
        playbackK1 = parcel.readString() ?: "",
        playbackK2 = parcel.readString() ?: "",
        session = parcel.readString() ?: "",
        contentId = parcel.readInt(),
        title = parcel.readString() ?: "",
        subtitle = parcel.readString() ?: "",
        minAge = parcel.readString() ?: "",
        vodId = parcel.readString() ?: "",
        mediaId = parcel.readString() ?: "",
        externalId = parcel.readString() ?: "",
        continueWatchingSecond = parcel.readLong(),
        trailerCid = parcel.readInt(),
        seasonId = parcel.readString() ?: "",
        seriesId = parcel.readString() ?: "",
        seriesGid = parcel.readString(),
        vodReportEntity = parcel.readParcelable(VodReportEntity::class.java.classLoader)!!,
        similarMovies = if (parcel.readInt() != 0) {
            // A list comes as a presence flag, then a size, then the items. A list of 2 is 1, 2,
            // item, item; null is a single 0. An empty list is 1, 0 and reads back as empty, not
            // null.
            MutableList(parcel.readInt()) {
                // Throws if an item reads as null; the writer only stores non-null VodItem
                // entries.
                parcel.readParcelable<VodItem>(VodPlayerStartParamsIvi::class.java.classLoader)!!
            }
        } else {
            null
        },
        autoplayCounter = parcel.readInt(),
        playbackCause = parcel.readString()?.let { PlaybackStartCause.valueOf(it) } ?: PlaybackStartCause.AUTO,
        searchQuery = parcel.readString(),
        isSmoke = parcel.readInt() == 1,
    )

    /**
     * Write order is the wire format read by the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iviAppVersion)
        parcel.writeString(playbackKey)
        parcel.writeString(playbackK1)
        parcel.writeString(playbackK2)
        parcel.writeString(session)
        parcel.writeInt(contentId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(minAge)
        parcel.writeString(vodId)
        parcel.writeString(mediaId)
        parcel.writeString(externalId)
        parcel.writeLong(continueWatchingSecond)
        parcel.writeInt(trailerCid)
        parcel.writeString(seasonId)
        parcel.writeString(seriesId)
        parcel.writeString(seriesGid)
        // Must stay non-null here: the reader asserts it with !!.
        parcel.writeParcelable(vodReportEntity, flags)
        // флаг наличия списка, затем размер и элементы
        val similarMovies = this.similarMovies
        if (similarMovies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(similarMovies.size)
            for (item in similarMovies) {
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeInt(autoplayCounter)
        // Name, not ordinal, so reordering enum constants does not change what is read back.
        parcel.writeString(playbackCause.name)
        parcel.writeString(searchQuery)
        parcel.writeInt(if (isSmoke) 1 else 0)
    }

    /**
     * 0 means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the generated data-class string so the prefix is "Ivi" rather than the class name.
     */
    override fun toString(): String {
        return "Ivi(iviAppVersion=$iviAppVersion, playbackKey=$playbackKey, playbackK1=$playbackK1, " +
            "playbackK2=$playbackK2, session=$session, contentId=$contentId, title=$title, " +
            "subtitle=$subtitle, minAge=$minAge, vodId=$vodId, mediaId=$mediaId, externalId=$externalId, " +
            "continueWatchingSecond=$continueWatchingSecond, trailerCid=$trailerCid, seasonId=$seasonId, " +
            "seriesId=$seriesId, seriesGid=$seriesGid, vodReportEntity=$vodReportEntity, " +
            "similarMovies=$similarMovies, autoplayCounter=$autoplayCounter, playbackCause=$playbackCause, " +
            "searchQuery=$searchQuery, isSmoke=$isSmoke)"
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodPlayerStartParamsIvi> {
            override fun createFromParcel(parcel: Parcel): VodPlayerStartParamsIvi {
                return VodPlayerStartParamsIvi(parcel)
            }

            override fun newArray(size: Int): Array<VodPlayerStartParamsIvi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
