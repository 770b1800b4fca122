/*
 * Defines the sets of parameters the VOD player can be started with, one sealed subtype for each
 * kind of start. Ivi and SimpleVod write and read their parcels by hand, so each keeps one field
 * order that is shared between its writing and reading code; Episode, Trailer and SeriesTrailer
 * are generated by @Parcelize. In the hand-written parcels, each nullable list goes as a presence
 * flag, then a size, then its elements, and enums go by name. The subtypes that implement
 * VodHolder expose the played Vod to callers that don't need to know the kind of start.
 */
package ru.telvolin.feature_smart_player_api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.elsavo.common_api.Vod
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/**
 * What the VOD player is started with; passed to the player screen as a Parcelable extra.
 */
sealed interface VodPlayerStartParams : Parcelable {

    /**
     * Start params that carry the VOD being played.
     */
    interface VodHolder {
        /**
         * Ivi doesn't implement this interface, because it carries ids, keys and a session instead
         * of a Vod; SimpleVod, Episode, Trailer and SeriesTrailer do.
         */
        val vod: Vod
    }

    /**
     * The parcel constructor and writeToParcel must handle the fields in the same order, so a new
     * field has to be added to both at the same position.
     */
    data class Ivi(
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
         * Reads back what writeToParcel wrote, field by field. A null string becomes "", except
         * seriesGid and searchQuery, which stay null. A missing playbackCause falls back to AUTO,
         * but an unknown name makes valueOf throw.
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
                // A non-zero flag is followed by the size. For example, flag 1 and size 3 read
                // three VodItems, while flag 0 reads nothing more and gives null, so an empty list
                // and a missing one stay distinct.
                MutableList(parcel.readInt()) {
                    // The !! holds for data written by writeToParcel, which writes only the list's
                    // non-null items.
                    parcel.readParcelable<VodItem>(Ivi::class.java.classLoader)!!
                }
            } else {
                null
            },
            autoplayCounter = parcel.readInt(),
            playbackCause = parcel.readString()?.let { PlaybackStartCause.valueOf(it) } ?: PlaybackStartCause.AUTO,
            searchQuery = parcel.readString(),
            isSmoke = parcel.readInt() == 1,
        )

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
            // The reading constructor asserts this with !!, so a null entity can't be written and
            // then read back.
            parcel.writeParcelable(vodReportEntity, flags)
            // флаг наличия списка, затем размер и элементы
            val similarMovies = this.similarMovies
            // The 0/1 flag comes first because readInt can't tell a null list from an empty one.
            if (similarMovies == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size goes before the elements so that the reader can build the list with
                // MutableList(size) in a single pass.
                parcel.writeInt(similarMovies.size)
                for (item in similarMovies) {
                    parcel.writeParcelable(item, flags)
                }
            }
            parcel.writeInt(autoplayCounter)
            // The enum goes by name and is read back with valueOf, so renaming a constant breaks
            // reading a parcel that was written before the rename.
            parcel.writeString(playbackCause.name)
            parcel.writeString(searchQuery)
            // Only 1 reads back as true in the constructor, which matches this 1/0 encoding.
            parcel.writeInt(if (isSmoke) 1 else 0)
        }

        /**
         * 0 means that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Lists every constructor parameter in declaration order, the private ones included.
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
             * Exposes CREATOR as a static field on Ivi, where the Parcelable machinery looks for
             * it.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Ivi> {
                override fun createFromParcel(parcel: Parcel): Ivi {
                    // All reading is done by the secondary constructor, so the field order lives
                    // in one place.
                    return Ivi(parcel)
                }

                override fun newArray(size: Int): Array<Ivi?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Параметры для начала воспроизведения VOD.
     */
    data class SimpleVod(
        override val vod: Vod,
        val cinema: PlayVodType,
        val isEncrypted: Boolean,
        private val chapters: List<Chapter>? = null,
        val similarMovies: List<VodItem>? = null,
        val playAsAvod: Boolean,
        val adsUrl: String? = null,
        val searchQuery: String? = null
    ) : VodPlayerStartParams, VodHolder, Parcelable {
        /**
         * The field order here must match createFromParcel in the companion below, step for step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(vod, flags)
            // The reader does readString()!! and then valueOf, so cinema must always be written as
            // a constant's name.
            parcel.writeString(cinema.name)
            parcel.writeInt(if (isEncrypted) 1 else 0)
            // у списков флаг наличия, затем размер и элементы
            val chapters = this.chapters
            if (chapters == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(chapters.size)
                for (chapter in chapters) {
                    parcel.writeParcelable(chapter, flags)
                }
            }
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
            // On reading, any non-zero value counts as true.
            parcel.writeInt(if (playAsAvod) 1 else 0)
            parcel.writeString(adsUrl)
            parcel.writeString(searchQuery)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "SimpleVod(vod=$vod, cinema=$cinema, isEncrypted=$isEncrypted, chapters=$chapters, " +
                "similarMovies=$similarMovies, playAsAvod=$playAsAvod, adsUrl=$adsUrl, searchQuery=$searchQuery)"
        }

        companion object CREATOR : Parcelable.Creator<SimpleVod> {
            override fun createFromParcel(parcel: Parcel): SimpleVod {
                // The vod is written first and is always non-null, so the !! matches what
                // writeToParcel produced.
                val vod = parcel.readParcelable<Vod>(SimpleVod::class.java.classLoader)!!
                val cinema = PlayVodType.valueOf(parcel.readString()!!)
                // A non-zero value counts as true here, unlike Ivi's isSmoke, which takes only 1.
                val isEncrypted = parcel.readInt() != 0
                // Reads the chapters with the same flag, size and elements layout that
                // writeToParcel uses: flag 0 gives null, and flag 1 with size 2 gives two
                // Chapters.
                val chapters = if (parcel.readInt() != 0) {
                    MutableList(parcel.readInt()) {
                        parcel.readParcelable<Chapter>(SimpleVod::class.java.classLoader)!!
                    }
                } else {
                    null
                }
                val similarMovies = if (parcel.readInt() != 0) {
                    MutableList(parcel.readInt()) {
                        parcel.readParcelable<VodItem>(SimpleVod::class.java.classLoader)!!
                    }
                } else {
                    null
                }
                // playAsAvod comes after both lists, so a mismatch in either list's size would
                // shift this read and every read after it.
                val playAsAvod = parcel.readInt() != 0
                val adsUrl = parcel.readString()
                val searchQuery = parcel.readString()
                // Named arguments keep each value with its own parameter, so reordering the
                // constructor parameters doesn't mix the values up.
                return SimpleVod(
                    vod = vod,
                    cinema = cinema,
                    isEncrypted = isEncrypted,
                    chapters = chapters,
                    similarMovies = similarMovies,
                    playAsAvod = playAsAvod,
                    adsUrl = adsUrl,
                    searchQuery = searchQuery
                )
            }

            /**
             * The array is filled by the Parcelable machinery; it starts out holding only nulls.
             */
            override fun newArray(size: Int): Array<SimpleVod?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One episode of a series (or its trailer episode). seriesGid identifies the series for the
     * similar-titles row; playAsAvodKey and adsUrl ask for an ad break.
     */
    @Parcelize
    data class Episode(
        override val vod: Vod,
        val cinema: PlayVodType,
        val isEncrypted: Boolean,
        val isTrailerEpisode: Boolean,
        val seasonId: String,
        val seriesGid: String?,
        val episodeId: String? = null,
        val playAsAvodKey: String? = null,
        val adsUrl: String? = null,
        val searchQuery: String? = null
    ) : VodPlayerStartParams, VodHolder

    /**
     * A movie trailer. A non-empty cinemaUrl is resolved through the cinema instead of the
     * platform play request.
     */
    @Parcelize
    data class Trailer(
        override val vod: Vod,
        val cinema: PlayVodType,
        val cinemaUrl: String = "",
        val isEncrypted: Boolean = false,
        val searchQuery: String? = null
    ) : VodPlayerStartParams, VodHolder

    /**
     * The trailer of a series, played with chapters skipped.
     */
    @Parcelize
    data class SeriesTrailer(
        override val vod: Vod,
        val isEncrypted: Boolean,
        val isTrailerEpisode: Boolean,
        val searchQuery: String? = null,
        val cinema: PlayVodType = PlayVodType.PLATFORM
    ) : VodPlayerStartParams, VodHolder
}
