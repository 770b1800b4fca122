/*
 * Holds nullable exclusion criteria for VOD content, which Subject.vodExcluder parses from a
 * custom field. combine merges two instances into a new one, passing the list fields through
 * combineOrChoose and the two string fields through getStringField.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base


data class VodExcluder(

    val produceZoneIDs: List<String>? = null,
    val subscriptionTypes: List<String>? = null,
    val produceYears: List<String>? = null,
    val releaseYears: List<String>? = null,
    val genreIDs: List<String>? = null,
    val supersetType: String? = null,
    val movieForms: List<String>? = null,
    val contentSecondClassList: List<String>? = null,
    val contentThirdClassList: List<String>? = null,
    val cpId: String? = null,
    val subjectIDList: List<String>? = null,
    val contentProviderList: List<String>? = null,

    ) {

    /**
     * Arguments are positional, so their order must follow the constructor's. Swapping two lines
     * would put, say, genre IDs into release years without a compile error. When other is null,
     * null is passed as the second value of every pair.
     */
    fun combine(other: VodExcluder?): VodExcluder = VodExcluder(
        combineOrChoose(this.produceZoneIDs, other?.produceZoneIDs),
        combineOrChoose(this.subscriptionTypes, other?.subscriptionTypes),
        combineOrChoose(this.produceYears, other?.produceYears),
        combineOrChoose(this.releaseYears, other?.releaseYears),
        combineOrChoose(this.genreIDs, other?.genreIDs),
        getStringField(this.supersetType, other?.supersetType),
        combineOrChoose(this.movieForms, other?.movieForms),
        combineOrChoose(this.contentSecondClassList, other?.contentSecondClassList),
        combineOrChoose(this.contentThirdClassList, other?.contentThirdClassList),
        getStringField(this.cpId, other?.cpId),
        combineOrChoose(this.subjectIDList, other?.subjectIDList),
        combineOrChoose(this.contentProviderList, other?.contentProviderList)
    )

    companion object {


    }
}
