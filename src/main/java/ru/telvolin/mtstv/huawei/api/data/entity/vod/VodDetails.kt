/*
 * Holds the detail data of a VOD item together with its nested trailers, seasons and episodes, and
 * moves all of them across Android Parcels through explicit writeToParcel and CREATOR pairs. Each
 * writeToParcel writes its fields in one fixed order, and the matching createFromParcel reads them
 * back in exactly that order, so both sides must always change together. Nested objects write
 * themselves into the same Parcel through their own writeToParcel, and their CREATORs read them
 * back in turn. A VodDetails therefore carries its Seasons, each Season carries its Episodes, and
 * each Episode carries its Trailers. The top-level extension functions read custom fields, media
 * files and flags from these objects to decide traits such as free, AVOD, trailer or playable.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.vod

import android.os.Parcel
import android.os.Parcelable

import ru.telvolin.mtstv.common.utils.toBooleanByOneOrZero
import ru.telvolin.mtstv.huawei.api.data.entity.base.AgeRestrictionForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.CastRoleForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.FavoriteForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.GenreForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.MediaFileForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.ProduceZoneForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.Sitcom
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.elsavo.common_api.entity.ContentProvider

// Parcel format: lists are written as their size followed by the items; nullable values
// and nullable lists are prefixed with a 0/1 presence flag.
data class VodDetails(
    val title: String,
    val vodID: String,
    val code: String,
    val elapseTime: Int?,
    val produceDate: String?,
    val produceZones: List<ProduceZoneForUI> = listOf(),
    val picture: PictureForUI?,
    val ageRestriction: AgeRestrictionForUI?,
    val castRoles: List<CastRoleForUI> = listOf(),
    val description: String,
    var averageScore: String?,
    val mediaFiles: List<MediaFileForUI> = listOf(),
    val genres: List<GenreForUI> = listOf(),
    val customFields: List<NamedParameter>?,
    val isSubscribed: Boolean,
    var userScore: Int?,
    var favorite: FavoriteForUI?,
    val trailers: List<Trailer>,
    val series: List<Sitcom>?,
    var seasons: MutableList<Season> = mutableListOf(),
    val type: VodTypeForUi?,
    val subjectId: String,
    val isFromDeclinedSubscription: Boolean = false,
    val chapters: List<Chapter>?,
    val contentProvider: ContentProvider,
    var cinemaLogos: MutableList<String> = mutableListOf()
) : Parcelable {

    /**
     * Derived from customFields on every read and never stored, so it is not part of the Parcel;
     * it is null whenever customFields is null.
     */
    val saleModel: List<String>?
        get() = customFields?.let { findCustomFieldStringListByName("saleModel", it) }

    /**
     * A trailer entry whose maxBitRate and quality are nullable, unlike Episode's maxBitRate, so
     * both go through the flagged helpers at the bottom of the file.
     */
    data class Trailer(
        val mediaId: String,
        val name: String?,
        val cinema: String?,
        val cinemaUrl: String?,
        val picture: PictureForUI?,
        val customFields: List<NamedParameter>,
        val isEncrypted: Boolean,
        val quality: Int?,
        val maxBitRate: Float?
    ) : Parcelable {
        /**
         * The Parcel holds no file descriptors, so 0 is returned; the other describeContents
         * overrides in this file follow the same reasoning.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(mediaId)
            out.writeString(name)
            out.writeString(cinema)
            out.writeString(cinemaUrl)
            // picture is a val, so this null check smart-casts it for the writeToParcel call in
            // the else branch.
            if (picture == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                picture.writeToParcel(out, flags)
            }
            // customFields is non-null, so it gets only a size prefix and no presence flag; an
            // empty list writes a single 0.
            out.writeInt(customFields.size)
            for (item in customFields) item.writeToParcel(out, flags)
            // Booleans are written as 1 or 0 and read back as != 0, so any nonzero int decodes as
            // true.
            out.writeInt(if (isEncrypted) 1 else 0)
            // For example, quality 5 writes the ints 1 and 5, while a null quality writes only 0.
            out.writeNullableInt(quality)
            out.writeNullableFloat(maxBitRate)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Trailer> {
                // Named arguments are evaluated in the order they appear, so this argument list
                // doubles as the read order and must mirror writeToParcel. mediaId was written
                // non-null, so the !! holds for any Parcel that writeToParcel produced.
                override fun createFromParcel(parcel: Parcel): Trailer {
                    return Trailer(
                            mediaId = parcel.readString()!!,
                            name = parcel.readString(),
                            cinema = parcel.readString(),
                            cinemaUrl = parcel.readString(),
                            picture = if (parcel.readInt() == 0) null else PictureForUI.CREATOR.createFromParcel(parcel),
                            customFields = List(parcel.readInt()) { NamedParameter.CREATOR.createFromParcel(parcel) },
                            isEncrypted = parcel.readInt() != 0,
                            quality = parcel.readNullableInt(),
                            maxBitRate = parcel.readNullableFloat()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Trailer>(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This order is the format that CREATOR.createFromParcel below reads. Adding, removing or
     * moving a write without the matching read shifts every later field and corrupts the object
     * that is read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(vodID)
        out.writeString(code)
        // A null elapseTime writes only the flag 0, and a value such as 90 writes the ints 1 and
        // 90.
        out.writeNullableInt(elapseTime)
        // writeString accepts null, and readString returns it, so nullable strings like
        // produceDate and averageScore need no separate flag.
        out.writeString(produceDate)
        out.writeInt(produceZones.size)
        for (item in produceZones) item.writeToParcel(out, flags)
        if (picture == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            picture.writeToParcel(out, flags)
        }
        if (ageRestriction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ageRestriction.writeToParcel(out, flags)
        }
        out.writeInt(castRoles.size)
        for (item in castRoles) item.writeToParcel(out, flags)
        out.writeString(description)
        out.writeString(averageScore)
        out.writeInt(mediaFiles.size)
        for (item in mediaFiles) item.writeToParcel(out, flags)
        out.writeInt(genres.size)
        for (item in genres) item.writeToParcel(out, flags)
        // A null list writes only 0, while an empty list writes 1 followed by a size of 0. Null
        // and empty therefore come back as different values.
        if (customFields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(customFields.size)
            for (item in customFields) item.writeToParcel(out, flags)
        }
        out.writeInt(if (isSubscribed) 1 else 0)
        out.writeNullableInt(userScore)
        // favorite is a var, so it is copied into a local before the null check; a smart cast is
        // not allowed on the mutable property itself.
        val favorite = favorite
        if (favorite == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            favorite.writeToParcel(out, flags)
        }
        out.writeInt(trailers.size)
        for (item in trailers) item.writeToParcel(out, flags)
        if (series == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(series.size)
            for (item in series) item.writeToParcel(out, flags)
        }
        out.writeInt(seasons.size)
        for (item in seasons) item.writeToParcel(out, flags)
        // The enum is written by its name and read with valueOf. A name that matches no
        // VodTypeForUi constant makes valueOf throw IllegalArgumentException during the read.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeString(subjectId)
        out.writeInt(if (isFromDeclinedSubscription) 1 else 0)
        if (chapters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(chapters.size)
            for (item in chapters) item.writeToParcel(out, flags)
        }
        // contentProvider is non-null, so it has no presence flag; it is restored with
        // ContentProvider.valueOf, which also throws on an unknown name.
        out.writeString(contentProvider.name)
        // cinemaLogos uses the platform string-list format instead of a size-then-items loop, and
        // CREATOR reads it back with createStringArrayList.
        out.writeStringList(cinemaLogos)
    }

    /**
     * Returns true only when saleModel is non-null and contains the exact string "EST"; a null
     * saleModel gives false.
     */
    fun isSeriesEstPurchase() = saleModel?.contains("EST") == true

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodDetails> {
            // Every readString()!! here matches a non-null String field that writeToParcel wrote,
            // so the assertions only fail on a Parcel written in some other layout.
            override fun createFromParcel(parcel: Parcel): VodDetails {
                return VodDetails(
                        title = parcel.readString()!!,
                        vodID = parcel.readString()!!,
                        code = parcel.readString()!!,
                        elapseTime = parcel.readNullableInt(),
                        produceDate = parcel.readString(),
                        produceZones = List(parcel.readInt()) { ProduceZoneForUI.CREATOR.createFromParcel(parcel) },
                        picture = if (parcel.readInt() == 0) null else PictureForUI.CREATOR.createFromParcel(parcel),
                        ageRestriction = if (parcel.readInt() == 0) null
                        else AgeRestrictionForUI.CREATOR.createFromParcel(parcel),
                        castRoles = List(parcel.readInt()) { CastRoleForUI.CREATOR.createFromParcel(parcel) },
                        description = parcel.readString()!!,
                        averageScore = parcel.readString(),
                        mediaFiles = List(parcel.readInt()) { MediaFileForUI.CREATOR.createFromParcel(parcel) },
                        genres = List(parcel.readInt()) { GenreForUI.CREATOR.createFromParcel(parcel) },
                        customFields = if (parcel.readInt() == 0) null
                        else List(parcel.readInt()) { NamedParameter.CREATOR.createFromParcel(parcel) },
                        isSubscribed = parcel.readInt() != 0,
                        userScore = parcel.readNullableInt(),
                        favorite = if (parcel.readInt() == 0) null else FavoriteForUI.CREATOR.createFromParcel(parcel),
                        trailers = List(parcel.readInt()) { Trailer.CREATOR.createFromParcel(parcel) },
                        series = if (parcel.readInt() == 0) null
                        else List(parcel.readInt()) { Sitcom.CREATOR.createFromParcel(parcel) },
                        seasons = MutableList(parcel.readInt()) { Season.CREATOR.createFromParcel(parcel) },
                        type = if (parcel.readInt() == 0) null else VodTypeForUi.valueOf(parcel.readString()!!),
                        subjectId = parcel.readString()!!,
                        isFromDeclinedSubscription = parcel.readInt() != 0,
                        chapters = if (parcel.readInt() == 0) null
                        else List(parcel.readInt()) { Chapter.CREATOR.createFromParcel(parcel) },
                        contentProvider = ContentProvider.valueOf(parcel.readString()!!),
                        cinemaLogos = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<VodDetails>(size)
        }
    }


    /**
     * A single episode; several fields are vars, so the state of the object at the moment
     * writeToParcel runs is what goes into the Parcel.
     */
    data class Episode(
        var vodId: String,
        var name: String,
        var poster: String,
        var seasonId: String?,
        val seasonNumber: Int,
        val isFvodSeason: Boolean,
        var mediaIdToPlay: String,
        var maxBitRate: Float,
        val sitcomNumber: String,
        val customFields: List<NamedParameter>,
        var code: String? = null,
        val subjectId: String? = null,
        val isEncrypted: Boolean = false,
        val mediaFiles: List<MediaFileForUI>,
        var trailers: List<VodDetails.Trailer>? = null,
        val duration: Long = 0,
        val preRelease: Boolean = false,
        val releaseDateStr: String? = null,
        val contentProvider: ContentProvider,
        var isPurchased: Boolean = false,
        val avodKey: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * seasonId, code, subjectId, releaseDateStr and avodKey are nullable strings written with
         * plain writeString, so they carry no flag; maxBitRate is non-null and written as a bare
         * float.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(vodId)
            out.writeString(name)
            out.writeString(poster)
            out.writeString(seasonId)
            out.writeInt(seasonNumber)
            out.writeInt(if (isFvodSeason) 1 else 0)
            out.writeString(mediaIdToPlay)
            out.writeFloat(maxBitRate)
            out.writeString(sitcomNumber)
            out.writeInt(customFields.size)
            for (item in customFields) item.writeToParcel(out, flags)
            out.writeString(code)
            out.writeString(subjectId)
            out.writeInt(if (isEncrypted) 1 else 0)
            out.writeInt(mediaFiles.size)
            for (item in mediaFiles) item.writeToParcel(out, flags)
            // trailers is a var, so it is copied into a local to allow the smart cast. A null list
            // writes only 0, and a non-null list writes 1, the size, then each trailer.
            val trailers = trailers
            if (trailers == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(trailers.size)
                for (item in trailers) item.writeToParcel(out, flags)
            }
            // duration is written as a long and must be read back with readLong; reading it as an
            // int would misalign every field after it.
            out.writeLong(duration)
            out.writeInt(if (preRelease) 1 else 0)
            out.writeString(releaseDateStr)
            out.writeString(contentProvider.name)
            out.writeInt(if (isPurchased) 1 else 0)
            out.writeString(avodKey)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Episode> {
                // vodId, name, poster, mediaIdToPlay and sitcomNumber are non-null Strings, hence
                // the !! on their reads.
                override fun createFromParcel(parcel: Parcel): Episode {
                    return Episode(
                            vodId = parcel.readString()!!,
                            name = parcel.readString()!!,
                            poster = parcel.readString()!!,
                            seasonId = parcel.readString(),
                            seasonNumber = parcel.readInt(),
                            isFvodSeason = parcel.readInt() != 0,
                            mediaIdToPlay = parcel.readString()!!,
                            maxBitRate = parcel.readFloat(),
                            sitcomNumber = parcel.readString()!!,
                            customFields = List(parcel.readInt()) { NamedParameter.CREATOR.createFromParcel(parcel) },
                            code = parcel.readString(),
                            subjectId = parcel.readString(),
                            isEncrypted = parcel.readInt() != 0,
                            mediaFiles = List(parcel.readInt()) { MediaFileForUI.CREATOR.createFromParcel(parcel) },
                            trailers = if (parcel.readInt() == 0) null
                            else List(parcel.readInt()) { Trailer.CREATOR.createFromParcel(parcel) },
                            duration = parcel.readLong(),
                            preRelease = parcel.readInt() != 0,
                            releaseDateStr = parcel.readString(),
                            contentProvider = ContentProvider.valueOf(parcel.readString()!!),
                            isPurchased = parcel.readInt() != 0,
                            avodKey = parcel.readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Episode>(size)
            }
        }
    }

    /**
     * A season; parcelling it also writes every Episode in episodes, and each Episode in turn
     * writes its media files and trailers.
     */
    data class Season(
        var id: String,
        var name: String,
        var poster: String,
        var episodes: List<Episode>,
        var seasonNumber: Int,
        var code: String,
        val subjectId: String? = null,
        var total: Int = 0,
        val seriesId: String? = null,
        val customFields: List<NamedParameter>,
        var isPurchased: Boolean,
        var est: List<PricedProductDom> = emptyList(),
        val mediaFiles: List<MediaFileForUI>,
        val avodKey: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
            out.writeString(poster)
            // Episodes are nested in full, not by id, so the size of the Parcel grows with the
            // episode count.
            out.writeInt(episodes.size)
            for (item in episodes) item.writeToParcel(out, flags)
            out.writeInt(seasonNumber)
            out.writeString(code)
            out.writeString(subjectId)
            out.writeInt(total)
            out.writeString(seriesId)
            out.writeInt(customFields.size)
            for (item in customFields) item.writeToParcel(out, flags)
            out.writeInt(if (isPurchased) 1 else 0)
            // est items go through Java serialization rather than Parcelable. The size prefix
            // tells the reader how many readSerializable calls to make.
            out.writeInt(est.size)
            for (item in est) out.writeSerializable(item)
            out.writeInt(mediaFiles.size)
            for (item in mediaFiles) item.writeToParcel(out, flags)
            out.writeString(avodKey)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Season> {
                // Each est element is cast back to PricedProductDom, so any other serialized type
                // in that slot throws ClassCastException.
                override fun createFromParcel(parcel: Parcel): Season {
                    return Season(
                            id = parcel.readString()!!,
                            name = parcel.readString()!!,
                            poster = parcel.readString()!!,
                            episodes = List(parcel.readInt()) { Episode.CREATOR.createFromParcel(parcel) },
                            seasonNumber = parcel.readInt(),
                            code = parcel.readString()!!,
                            subjectId = parcel.readString(),
                            total = parcel.readInt(),
                            seriesId = parcel.readString(),
                            customFields = List(parcel.readInt()) { NamedParameter.CREATOR.createFromParcel(parcel) },
                            isPurchased = parcel.readInt() != 0,
                            est = List(parcel.readInt()) { parcel.readSerializable() as PricedProductDom },
                            mediaFiles = List(parcel.readInt()) { MediaFileForUI.CREATOR.createFromParcel(parcel) },
                            avodKey = parcel.readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Season>(size)
            }
        }
    }
}

/**
 * Writes the flag 1 and then the value, or only the flag 0 when the value is null; readNullableInt
 * expects exactly this layout.
 */
private fun Parcel.writeNullableInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * The second readInt runs only when the flag read first is nonzero, which keeps the Parcel
 * position in step with writeNullableInt.
 */
private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()

/**
 * Uses the same flag-then-value layout as writeNullableInt, but writes the value with writeFloat.
 */
private fun Parcel.writeNullableFloat(value: Float?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeFloat(value)
    }
}

/**
 * Reads the flag with readInt and the value with readFloat, mirroring writeNullableFloat.
 */
private fun Parcel.readNullableFloat(): Float? = if (readInt() == 0) null else readFloat()

/**
 * Parses the "cid" custom field as an Int. A missing field or non-numeric text such as "12a" both
 * give -1, so callers get -1 and never null.
 */
fun VodDetails.Episode.getIviVodId(): Int =
    customFields.findCustomFieldStringByName("cid")?.toIntOrNull() ?: -1

/**
 * Episode AVOD status comes from avodKey alone, so null, empty or whitespace-only gives false.
 * VodDetails.isAvod below reads the "AVOD" custom field instead.
 */
fun VodDetails.Episode.isAvod(): Boolean = !avodKey.isNullOrBlank()

/**
 * The raw "isSmoke" custom-field string, or null if the lookup finds none, is handed to
 * toBooleanByOneOrZero to decide the result.
 */
fun VodDetails.Episode.isSmoke(): Boolean =
    customFields.findCustomFieldStringByName("isSmoke").toBooleanByOneOrZero()

/**
 * Subscribed items accept only a media file flagged isSubscribed. For example, if isSubscribed is
 * true and the files are A (not subscribed) and B (subscribed), the result is B's mediaId. With
 * only A, the result is "0" rather than A's id. Unsubscribed items take the first file of any
 * kind.
 */
fun VodDetails.mediaId(): String {
    val id = when {
        isSubscribed -> mediaFiles.firstOrNull { it.isSubscribed }?.mediaId
        else -> mediaFiles.firstOrNull()?.mediaId
    }

    // The "0" fallback covers an empty mediaFiles list and a subscribed item that has no
    // subscribed file.
    return id ?: "0"
}

/**
 * When customFields is null, the safe call passes null to toBooleanByOneOrZero, which then decides
 * the result.
 */
fun VodDetails.isAvod(): Boolean =
    customFields?.findCustomFieldStringByName("AVOD").toBooleanByOneOrZero()

fun VodDetails.isSmoke(): Boolean =
    customFields?.findCustomFieldStringByName("isSmoke").toBooleanByOneOrZero()

/**
 * Any single condition is enough. forceIgnoreTrailer cancels only the isTrailer test; an episode
 * for which isTrailerEpisode is true still passes. For example, if the episode is not pre-release,
 * purchased, AVOD or free, but its first media file is flagged as a trailer, the result is true
 * when forceIgnoreTrailer is false and false when it is true.
 */
fun VodDetails.Episode.canPlay(forceIgnoreTrailer: Boolean): Boolean {
    val isAvodOrFe = isAvod() || isFreeEpisode()
    val hasTrailer = isTrailer() && !forceIgnoreTrailer
    return preRelease || isPurchased || isAvodOrFe || isTrailerEpisode() || hasTrailer
}

/**
 * AVOD episodes are checked first and never count as free. Otherwise, "FreeEpisode" must equal
 * "1", and the first media file must exist, be unencrypted and be a preview. Later media files are
 * never examined.
 */
fun VodDetails.Episode.isFreeEpisode(): Boolean {
    if (isAvod()) return false
    val isCustomField = customFields.findCustomFieldStringByName("FreeEpisode") == "1"
    val mediaFile: MediaFileForUI? = mediaFiles.firstOrNull()
    return isCustomField && mediaFile != null && !mediaFile.isEncrypted && mediaFile.isPreview
}

/**
 * An exact string match. A null customFields makes the left side null, which never equals "ivi",
 * so the result is false.
 */
fun VodDetails.isIvi(): Boolean =
    customFields?.findCustomFieldStringByName("cinema") == "ivi"

/**
 * Only the exact string "1" counts, so values such as "true" or " 1" give false, and so does a
 * null customFields.
 */
fun VodDetails.isMovieStory(): Boolean =
    customFields?.findCustomFieldStringByName("kinostories") == "1"

/**
 * Only the exact string "1" counts; any other value, or a missing field, gives false.
 */
fun VodDetails.Episode.isSuperEpisode(): Boolean =
    this.customFields.findCustomFieldStringByName("completeEpisode") == "1"

/**
 * Only the first media file is inspected. A null customFields on that file, or an empty mediaFiles
 * list, sends null to toBooleanByOneOrZero.
 */
fun VodDetails.Episode.isTrailer(): Boolean =
    mediaFiles.firstOrNull()?.customFields?.findCustomFieldStringByName("trailer").toBooleanByOneOrZero()

/**
 * Both conditions are required, so seasonNumber 999 with isFvodSeason false returns false.
 */
fun VodDetails.Episode.isTrailerEpisode(): Boolean = seasonNumber == 999 && isFvodSeason
