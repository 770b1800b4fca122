/*
 * Holds optional criteria for filtering VOD content, mostly lists of identifiers plus a few single
 * string values, all null by default. combine builds a new filter from this one and another, field
 * by field, and changes neither input.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

data class VodFilter(
    val produceZoneIDs: List<String>? = null,
    val subscriptionTypes: List<String>? = null,
    val produceYears: List<String>? = null,
    val releaseYears: List<String>? = null,
    val genreIDs: List<String>? = null,
    val initials: List<String>? = null,
    val languages: List<String>? = null,
    val cpId: String? = null,
    val hasCommon: String? = null,
    val tags: List<String>? = null,
    val custContentTypes: List<String>? = null,
    val movieForms: List<String>? = null,
    val contentSecondClassList: List<String>? = null,
    val contentThirdClassList: List<String>? = null,
    val isCharge: String? = null,
    val subjectIDList: List<String>? = null,
    val contentProviderList: List<String>? = null,
    var ratingID: String? = null
) {
    /**
     * Arguments are positional, so their order must match the constructor's parameter order
     * exactly. List fields go through combineOrChoose and string fields through getStringField,
     * each getting this filter's value first and the other's second; when filter is null, every
     * second value is null.
     */
    fun combine(filter: VodFilter?) = VodFilter(
        combineOrChoose(produceZoneIDs, filter?.produceZoneIDs),
        combineOrChoose(subscriptionTypes, filter?.subscriptionTypes),
        combineOrChoose(produceYears, filter?.produceYears),
        combineOrChoose(releaseYears, filter?.releaseYears),
        combineOrChoose(genreIDs, filter?.genreIDs),
        combineOrChoose(initials, filter?.initials),
        combineOrChoose(languages, filter?.languages),
        getStringField(cpId, filter?.cpId),
        getStringField(hasCommon, filter?.hasCommon),
        combineOrChoose(tags, filter?.tags),
        combineOrChoose(custContentTypes, filter?.custContentTypes),
        combineOrChoose(movieForms, filter?.movieForms),
        combineOrChoose(contentSecondClassList, filter?.contentSecondClassList),
        combineOrChoose(contentThirdClassList, filter?.contentThirdClassList),
        getStringField(isCharge, filter?.isCharge),
        combineOrChoose(subjectIDList, filter?.subjectIDList),
        combineOrChoose(contentProviderList, filter?.contentProviderList),
        getStringField(ratingID, filter?.ratingID),
    )

    /**
     * Has no members but still gives a receiver for companion extension functions.
     */
    companion object
}
