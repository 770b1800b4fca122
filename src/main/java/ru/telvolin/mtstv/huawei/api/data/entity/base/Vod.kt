/*
 * Models one video-on-demand item as read from a JSON response with Gson, which fills each
 * constructor property by reflection from the key of the same name. Three properties use
 * @SerializedName to map upper-case keys, and four flags are read through IntToBoolDeserializer
 * instead of Gson's default boolean parsing.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.deserializer.IntToBoolDeserializer
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Rating
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * Gson assigns fields directly rather than calling this constructor's null checks, so a key absent
 * from the JSON can leave a non-null type such as name or rating holding null. Private properties
 * are still filled, but no member shown here reads them. Being a data class, equals and hashCode
 * compare every property, list contents included, so two items with the same id can still differ.
 */
data class Vod(
    @SerializedName("ID") val id: String,
    @SerializedName("VODNum") private val vodNum: String?,
    @SerializedName("VODType") val vodType: VodType,
    private val advisories: List<String>?,
    private val airDate: String?,
    private val audioLanguages: List<AudioLanguage>?,
    val averageScore: String,
    val bookmark: Bookmark?,
    val castRoles: List<CastRole>?,
    val chapters: List<Chapter>?,
    private val cmsType: String?,
    val code: String?,
    private val companyName: String?,
    private val contentType: String,
    private val cpId: String?,
    private val custContentType: String?,
    val customFields: List<NamedParameter>?,
    val endTime: Long,
    val episodeCount: String?,
    private val episodeTotalCount: String?,
    private val extensionFields: List<NamedParameter>?,
    val favorite: Favorite?,
    val genres: List<Genre>?,
    val introduce: String?,
    @JsonAdapter(IntToBoolDeserializer::class) private val isLike: Boolean?,
    @JsonAdapter(IntToBoolDeserializer::class) private val isLocked: Boolean,
    @JsonAdapter(IntToBoolDeserializer::class) val isSubscribed: Boolean,
    private val likes: String?,
    private val locationCopyrights: List<String>?,
    private val maxSitcomNO: String?,
    val mediaFiles: List<MediaFile>?,
    private val movieForm: String?,
    val name: String,
    private val originPrice: String?,
    val picture: Picture?,
    private val price: String?,
    val produceDate: String?,
    private val produceZone: ProduceZone?,
    val produceZones: List<ProduceZone>?,
    private val rMediaCode: String?,
    val rating: Rating,
    private val recmExplain: String?,
    private val rentPeriod: Int?,
    private val scoreTimes: Int,
    val series: List<Sitcom>?,
    private val seriesType: String?,
    val startTime: Long,
    val subjectIDs: List<String>?,
    private val subtitleLanguages: List<SubtitleLanguage>?,
    private val userScore: String?,
    private val visitTimes: Int?,
    @JsonAdapter(IntToBoolDeserializer::class) private val preRelease: Boolean
)
