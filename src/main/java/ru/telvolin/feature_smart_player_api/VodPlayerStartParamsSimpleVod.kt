package ru.telvolin.feature_smart_player_api

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.Vod

/**
 * Параметры для начала воспроизведения VOD.
 */
data class VodPlayerStartParamsSimpleVod(
    override val vod: Vod,
    val cinema: PlayVodType,
    val isEncrypted: Boolean,
    private val chapters: List<Chapter>? = null,
    val similarMovies: List<VodItem>? = null,
    val playAsAvod: Boolean,
    val adsUrl: String? = null,
    val searchQuery: String? = null
) : VodPlayerStartParams, VodPlayerStartParams.VodHolder, Parcelable {
    /**
     * Field order here must match createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vod, flags)
        // Stored by name; createFromParcel throws on null or an unknown constant.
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

    /**
     * A companion named CREATOR becomes the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<VodPlayerStartParamsSimpleVod> {
        override fun createFromParcel(parcel: Parcel): VodPlayerStartParamsSimpleVod {
            // The writer always stores a non-null vod, so !! holds for data this class wrote.
            val vod = parcel.readParcelable<Vod>(VodPlayerStartParamsSimpleVod::class.java.classLoader)!!
            val cinema = PlayVodType.valueOf(parcel.readString()!!)
            val isEncrypted = parcel.readInt() != 0
            // Flag first: 0 means null, otherwise a size follows, then that many chapters.
            val chapters = if (parcel.readInt() != 0) {
                MutableList(parcel.readInt()) {
                    parcel.readParcelable<Chapter>(VodPlayerStartParamsSimpleVod::class.java.classLoader)!!
                }
            } else {
                null
            }
            val similarMovies = if (parcel.readInt() != 0) {
                MutableList(parcel.readInt()) {
                    parcel.readParcelable<VodItem>(VodPlayerStartParamsSimpleVod::class.java.classLoader)!!
                }
            } else {
                null
            }
            // Any nonzero value reads as true; the writer emits only 0 or 1.
            val playAsAvod = parcel.readInt() != 0
            val adsUrl = parcel.readString()
            val searchQuery = parcel.readString()
            // Named arguments keep the mapping right even though read order differs from
            // declaration order.
            return VodPlayerStartParamsSimpleVod(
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

        override fun newArray(size: Int): Array<VodPlayerStartParamsSimpleVod?> {
            return arrayOfNulls(size)
        }
    }
}
