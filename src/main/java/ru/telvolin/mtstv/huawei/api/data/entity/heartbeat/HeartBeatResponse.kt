/*
 * Holds the JSON body returned by a heartbeat request, which Gson maps into HeartBeatResponse and
 * its nested PersonalDataVersions. Every property is nullable, so any key missing from the payload
 * reads as null and callers must check each value before use. Each SerializedName repeats its
 * property name, which keeps the JSON key fixed even if the Kotlin name is changed or shrunk.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.heartbeat

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * extensionFields has no default, so Kotlin generates no no-arg constructor. Gson then creates
 * instances without running the constructor, and the null defaults take effect only when the class
 * is built from Kotlin code. nextCallInterval and templateTimeStamp are read as Long, while
 * isSupportedUserLogCollect and needSignPrivacyStatement are read as Int rather than Boolean.
 */
data class HeartBeatResponse(
    @SerializedName("userValid") val userValid: String? = null,
    @SerializedName("subscriberID") val subscriberID: String? = null,
    @SerializedName("userVODListFilter") val userVODListFilter: String? = null,
    @SerializedName("result") val result: RequestResult? = null,
    @SerializedName("userToken") val userToken: String? = null,
    @SerializedName("opt") val opt: String? = null,
    @SerializedName("areaCode") val areaCode: String? = null,
    @SerializedName("userPlaybillDetailFilter") val userPlaybillDetailFilter: String? = null,
    @SerializedName("userVODDetailFilter") val userVODDetailFilter: String? = null,
    @SerializedName("nextCallInterval") val nextCallInterval: Long? = null,
    @SerializedName("userFilter") val userFilter: String? = null,
    @SerializedName("personalDataVersions") val personalDataVersions: PersonalDataVersions? = null,
    @SerializedName("userGroup") val userGroup: String? = null,
    @SerializedName("userPlaybillListFilter") val userPlaybillListFilter: String? = null,
    @SerializedName("validInfo4Stream") val validInfo4Stream: String? = null,
    @SerializedName("validKey4Stream") val validKey4Stream: String? = null,
    @SerializedName("templateTimeStamp") val templateTimeStamp: Long? = null,
    @SerializedName("isSupportedUserLogCollect") val isSupportedUserLogCollect: Int? = null,
    @SerializedName("ssoRefreshToken") val ssoRefreshToken: String? = null,
    @SerializedName("needSignPrivacyStatement") val needSignPrivacyStatement: Int? = null,
    @SerializedName("extensionFields") val extensionFields: List<NamedParameter>?,
) {
    // Carries one version string per personal data category. Like the outer class, it has no
    // no-arg constructor because extensionFields has no default.
    data class PersonalDataVersions(
        @SerializedName("preFavorite") val preFavorite: String? = null,
        @SerializedName("bookmark") val bookmark: String? = null,
        @SerializedName("reminder") val reminder: String? = null,
        @SerializedName("profile") val profile: String? = null,
        @SerializedName("channel") val channel: String? = null,
        @SerializedName("lock") val lock: String? = null,
        @SerializedName("pvrVersion") val pvrVersion: String? = null,
        @SerializedName("favorite") val favorite: String? = null,
        @SerializedName("preLock") val preLock: String? = null,
        @SerializedName("stbFileVersion") val stbFileVersion: String? = null,
        @SerializedName("ppvVersion") val ppvVersion: String? = null,
        @SerializedName("extensionFields") val extensionFields: List<NamedParameter>?,
    )
}
