/*
 * Gson model with no @SerializedName, so each JSON key must match its Kotlin property name
 * exactly, case included, as with ID, mQmcUrl or userIDLowerCaseLetters. Every value arrives as a
 * string, including lengths, limits and intervals. Whoever reads a value must parse it and handle
 * null or a failed parse. The currency fields and the language and rating lists sit beside the
 * configuration blocks, not inside them.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.config

import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * Answer to VSP/V3/QueryCustomizeConfig as the server sends it: every field may be absent, and each
 * configuration's extra settings come as a list of key/values pairs.
 */
class CustomizeConfigResponse(
    val configurations: List<ConfigurationResponse>? = null,
    val currencyAlphCode: String? = null,
    val currencyRate: String? = null,
    val languages: List<LanguageResponse>? = null,
    val ratings: List<RatingResponse>? = null,
) : BaseHuaweiResponse() {

    /**
     * One configuration block, which [cfgType] tells apart from the others. Most fields come in
     * families that share a prefix: deviceName, playlistName, profileName, searchKey, userId and
     * userPwd. Each family has MinLength, MaxLength, LowerCaseLetters, UpperCaseLetters, Numbers
     * and SupportSpace fields. userPwd has no MaxLength. The userID lower-case field spells ID in
     * capitals, so its key differs in case from its siblings. The other fields carry limits,
     * intervals and server addresses, all as plain strings.
     */
    class ConfigurationResponse(
        val beginOffset: String? = null,
        val deviceNameLowerCaseLetters: String? = null,
        val deviceNameMaxLength: String? = null,
        val deviceNameMinLength: String? = null,
        val deviceNameNumbers: String? = null,
        val deviceNameSupportSpace: String? = null,
        val deviceNameUpperCaseLetters: String? = null,
        val endOffset: String? = null,
        val imDomain: String? = null,
        val ipTvImpIp: String? = null,
        val ipTvImpIpForIpv6: String? = null,
        val ipTvImpPort: String? = null,
        val ipTvImpUrl: String? = null,
        val ipTvImpUrlForIpv6: String? = null,
        val impAuthType: String? = null,
        val mQmcUrl: String? = null,
        val npvrSpaceStrategy: String? = null,
        val ottImpIp: String? = null,
        val ottImpIpForIpv6: String? = null,
        val ottImpIpPort: String? = null,
        val ottImpIpUrl: String? = null,
        val ottImpUrlForIpv6: String? = null,
        val playBillLen: String? = null,
        val playlistNameLowerCaseLetters: String? = null,
        val playlistNameMaxLength: String? = null,
        val playlistNameMinLength: String? = null,
        val playlistNameNumbers: String? = null,
        val playlistNameSupportSpace: String? = null,
        val playlistNameUpperCaseLetters: String? = null,
        val profileNameLowerCaseLetters: String? = null,
        val profileNameMaxLength: String? = null,
        val profileNameMinLength: String? = null,
        val profileNameNumbers: String? = null,
        val profileNameSupportSpace: String? = null,
        val profileNameUpperCaseLetters: String? = null,
        val pureDvbLiveTvNumberStart: String? = null,
        val recPlaybillLen: String? = null,
        val sqmUrl: String? = null,
        val stbLogUploadInterval: String? = null,
        val searchKeyLowerCaseLetters: String? = null,
        val searchKeyMaxLength: String? = null,
        val searchKeyMinLength: String? = null,
        val searchKeyNumbers: String? = null,
        val searchKeySupportSpace: String? = null,
        val searchKeyUpperCaseLetters: String? = null,
        val socialUrl: String? = null,
        val userIDLowerCaseLetters: String? = null,
        val userIdMaxLength: String? = null,
        val userIdMinLength: String? = null,
        val userIdNumbers: String? = null,
        val userIdSupportSpace: String? = null,
        val userIdUpperCaseLetters: String? = null,
        val userPwdLowerCaseLetters: String? = null,
        val userPwdMinLength: String? = null,
        val userPwdNumbers: String? = null,
        val userPwdSupportSpace: String? = null,
        val userPwdUpperCaseLetters: String? = null,
        val vasFavLimit: String? = null,
        val vodFavLimit: String? = null,
        val bookmarkLimit: String? = null,
        val cfgType: String? = null,
        val channelFavLimit: String? = null,
        val downloadedBufferLength: String? = null,
        val favouriteLimit: String? = null,
        val lockLimit: String? = null,
        val netrixPushServerURL: String? = null,
        val periodicPVRTaskLimit: String? = null,
        val playHeartBitInterval: String? = null,
        val profileLimit: String? = null,
        val singlePVRTaskLimit: String? = null,
        val values: List<NamedParameter>? = null,
    )

    class LanguageResponse(
        val ID: String? = null,
        val fullName: String? = null,
        val name: String? = null,
    )

    /** A parental rating level; its ID is the age ("0", "6" ... "18"). */
    class RatingResponse(
        val ID: String? = null,
        val name: String? = null,
    )
}
