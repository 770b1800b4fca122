/*
 * Models a VOD card that is Parcelable through @Parcelize and is also a VodCommonModel, so shared
 * code can read vodId, title and the shelf fields without knowing the source. Only shelfId and
 * shelfName can change, and both start empty. Every other field is fixed at construction, and most
 * optional metadata is nullable or defaults to an empty list.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.video.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.elsavo.common_api.entity.ContentProvider
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import java.util.Date

/** A VOD card: a movie, a series or one of its seasons/episodes, as lists and shelves show it. */
@Parcelize
data class VodItem(
    val id: String,
    val name: String,
    val type: VodType,
    val ageRating: String,
    val description: String,
    val playUrl: String,
    val previewUrl: String,
    val thumbUrl: String,
    val startTime: Long?,
    val duration: Long?,
    val platforms: List<String>,
    val cid: String? = null,
    val regions: List<String>,
    val fSkoros: List<String>,
    override val gid: String? = null,
    val author: String? = null,
    val countries: List<String>? = null,
    val country: String? = null,
    val code: String? = null,
    val imageUrl: String? = null,
    val ratingId: String? = null,
    val averageScore: String? = null,
    val ageRestriction: String? = null,
    val produceDate: Date? = null,
    val progress: Int? = null,
    val endTime: Long? = null,
    val cinemaLogos: List<String>? = null,
    val contentProvider: ContentProvider,
    val isPurchased: Boolean = false,
    val seriesIds: List<String> = emptyList(),
    val productSubjects: List<String> = emptyList(),
    val saleModel: String? = null,
    override var shelfId: String = "",
    override var shelfName: String = "",
    /** The watch history's resume position (ms), when it was saved (epoch ms) and the duration it was saved against. */
    val lastWatchedTime: Long? = null,
    val lastWatchedDate: Long? = null,
    val lastWatchedTotalDuration: Int? = null,
) : Parcelable, VodCommonModel {

    /**
     * vodId, title and vodType are aliases for id, name and type.
     */
    override val vodId: String get() = id

    override val title: String get() = name

    val vodType: VodType get() = type

    /**
     * True only for COMMON_SERIES and SEASON_SERIES; every other VodType gives false.
     */
    override fun isSeries(): Boolean = type == VodType.COMMON_SERIES || type == VodType.SEASON_SERIES
}

/**
 * Property form of isSeries(). It calls the member function, so the two always agree.
 */
val VodItem.isSeries: Boolean
    get() = isSeries()
