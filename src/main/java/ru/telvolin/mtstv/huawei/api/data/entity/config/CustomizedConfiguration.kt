/*
 * Wraps a parsed customized configuration (a list of Configuration entries, currency fields,
 * languages and parental-control ratings) and derives payment settings and a categories lookup
 * from the entries' free-form values maps. The categories entry is picked once when the object is
 * built, and getValue reads only from it. The two payment methods scan all entries by fixed keys
 * and map the raw strings to DefaultPaymentType or PaymentConfig. No call order is needed, since
 * every method only reads immutable data.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.config

import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

public data class CustomizedConfiguration(
    val configurations: List<Configuration>,
    val currencyAlphCode: String,
    val currencyRate: String,
    val languages: List<Language>,
    val ratings: List<ParentControlRating>
) {

    /**
     * Chosen once when the object is built: the first entry whose cfgType is "0", or null if there
     * is none, so getValue then returns null for every key.
     */
    val categoriesConfig = configurations.find { it.isConfigForCategories() }

    public fun getDefaultPaymentMethod(): DefaultPaymentType {
        // Takes the value from the first entry whose values map holds this key and skips entries
        // that lack it; an empty list or no match gives null.
        val defaultPaymentInstrument = configurations.firstNotNullOfOrNull {
            it.values["defaultPaymentInstrument"]
        }
        // Matching is exact and case-sensitive, so "pgw" or "InApp" fall through to NotDefined, as
        // does a null from the scan above.
        return when (defaultPaymentInstrument) {
            "inapp" -> DefaultPaymentType.Inapp
            "PGW" -> DefaultPaymentType.Pgw()
            "account" -> DefaultPaymentType.Account
            else -> DefaultPaymentType.NotDefined
        }
    }

    /**
     * Every flag starts false, so an empty configurations list returns a PaymentConfig with all
     * three false.
     */
    public fun getPaymentConfig(): PaymentConfig {
        var isAllowedPGW = false
        var isAllowedInAPP = false
        var isAllowedAccount = false
        configurations.forEach {
            // A flag is set true only from a value that is exactly "allowed"; a missing key
            // compares null and gives false.
            isAllowedPGW = it.values["allowedPaymentPGW"] == "allowed"
            isAllowedInAPP = it.values["allowedPaymentInApp"] == "allowed"
            isAllowedAccount = it.values["allowedPaymentAccount"] == "allowed"
        }
        return PaymentConfig(
            isAllowedPGW,
            isAllowedInAPP,
            isAllowedAccount
        )
    }

    /**
     * The key is looked up only in the categories entry, not in the other configurations.
     */
    public fun getValue(key: String): String? {
        return categoriesConfig?.values?.get(key)
    }

    /**
     * Every field is kept as a raw String, including lengths, limits and flags, so callers must
     * parse numbers and booleans themselves; values carries any further key-value settings.
     */
    public data class Configuration(
        val beginOffset: String,
        val deviceNameLowerCaseLetters: String,
        val deviceNameMaxLength: String,
        val deviceNameMinLength: String,
        val deviceNameNumbers: String,
        val deviceNameSupportSpace: String,
        val deviceNameUpperCaseLetters: String,
        val endOffset: String,
        val imDomain: String,
        val ipTvImpIp: String,
        val ipTvImpIpForIpv6: String,
        val ipTvImpPort: String,
        val ipTvImpUrl: String,
        val ipTvImpUrlForIpv6: String,
        val impAuthType: String,
        val mQmcUrl: String,
        val npvrSpaceStrategy: String,
        val ottImpIp: String,
        val ottImpIpForIpv6: String,
        val ottImpIpPort: String,
        val ottImpIpUrl: String,
        val ottImpUrlForIpv6: String,
        val playBillLen: String,
        val playlistNameLowerCaseLetters: String,
        val playlistNameMaxLength: String,
        val playlistNameMinLength: String,
        val playlistNameNumbers: String,
        val playlistNameSupportSpace: String,
        val playlistNameUpperCaseLetters: String,
        val profileNameLowerCaseLetters: String,
        val profileNameMaxLength: String,
        val profileNameMinLength: String,
        val profileNameNumbers: String,
        val profileNameSupportSpace: String,
        val profileNameUpperCaseLetters: String,
        val pureDvbLiveTvNumberStart: String,
        val recPlaybillLen: String,
        val sqmUrl: String,
        val stbLogUploadInterval: String,
        val searchKeyLowerCaseLetters: String,
        val searchKeyMaxLength: String,
        val searchKeyMinLength: String,
        val searchKeyNumbers: String,
        val searchKeySupportSpace: String,
        val searchKeyUpperCaseLetters: String,
        val socialUrl: String,
        val userIDLowerCaseLetters: String,
        val userIdMaxLength: String,
        val userIdMinLength: String,
        val userIdNumbers: String,
        val userIdSupportSpace: String,
        val userIdUpperCaseLetters: String,
        val userPwdLowerCaseLetters: String,
        val userPwdMinLength: String,
        val userPwdNumbers: String,
        val userPwdSupportSpace: String,
        val userPwdUpperCaseLetters: String,
        val vasFavLimit: String,
        val vodFavLimit: String,
        val bookmarkLimit: String,
        val cfgType: String,
        val channelFavLimit: String,
        val downloadedBufferLength: String,
        val favouriteLimit: String,
        val lockLimit: String,
        val netrixPushServerURL: String,
        val periodicPVRTaskLimit: String,
        val playHeartBitInterval: String,
        val profileLimit: String,
        val singlePVRTaskLimit: String,
        val values: Map<String, String>
    ) {
        // The type code "0" is what marks the entry that categoriesConfig selects.
        fun isConfigForCategories(): Boolean = cfgType == "0"
    }

    public data class Language(
        val id: String,
        val fullName: String,
        val name: String
    )
}
