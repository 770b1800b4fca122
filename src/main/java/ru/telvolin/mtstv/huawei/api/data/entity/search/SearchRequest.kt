package ru.telvolin.mtstv.huawei.api.data.entity.search

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.base.combineOrChoose

/** Body of the backend's content search: what to look for, where, how many and which to leave out. */
data class SearchRequest(
    val searchKey: String,
    val contentTypes: List<String>,
    // Named for the JSON: the companion's searchScopes takes the plain field name, this one's would be "searchScopes$1".
    @SerializedName("searchScopes") val searchScopes: List<String>,
    val count: Int,
    val offset: Int,
    val sortType: List<String>,
    val filter: SearchFilter?,
    val excluder: SearchExcluder?,
) {
    companion object {
        /** The fields a search key is matched against. */
        val searchScopes = listOf("CONTENT_NAME", "ACTOR", "DIRECTOR", "GENRE")
    }
}

/** What search results must match (stored as JSON by the backend's configuration). */
data class SearchFilter(
    var vodTypes: List<String>? = null,
    var channelScope: ChannelScope? = null,
    var channelIDs: List<String>? = null,
    var genreIDs: List<String>? = null,
) {
    enum class ChannelScope { ALL, CHANNEL_ID_SPECIFIED }
}

/** What search results must not match (stored as JSON by the backend's configuration). */
data class SearchExcluder(
    var contentTypes: List<String>? = null,
    var genreIDs: List<String>? = null,
    var subjectID: List<String>? = null,
    var ratingID: String? = null,
    var subSitcomSearchFlag: String? = null,
    var CPIDs: List<String>? = null,
    var deviceTypes: List<String>? = null,
    var productIDs: List<String>? = null,
    var producingZones: List<String>? = null,
    var years: List<String>? = null,
    var countries: List<String>? = null,
) {
    /** Leaves the episodes of series out of the results. */
    fun setSubSitcomSearchFlag() {
        subSitcomSearchFlag = "1"
    }
}

/** Adds [vodTypes] (as the backend's type codes) to the filter's VOD types when it has any; returns the filter. */
fun SearchFilter.getVodSearchFilter(vodTypes: List<VodType>): SearchFilter {
    val codes = vodTypes.map { Gson().toJson(it).trim('"') }
    this.vodTypes = this.vodTypes?.let { combineOrChoose(it, codes) }
    return this
}

/**
 * [searchExcluder] (or a new one) set to leave out series episodes and content above [ratingId];
 * an empty subject list is replaced by the STB block subject.
 */
fun getVodSerialsExcluder(searchExcluder: SearchExcluder?, ratingId: String?): SearchExcluder {
    val excluder = searchExcluder ?: SearchExcluder(ratingID = ratingId)
    excluder.setSubSitcomSearchFlag()
    if (excluder.subjectID?.isEmpty() == true) excluder.subjectID = listOf("blockstb")
    excluder.ratingID = ratingId
    return excluder
}
