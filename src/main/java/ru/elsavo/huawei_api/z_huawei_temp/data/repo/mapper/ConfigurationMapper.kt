/*
 * Turns the platform's customize-config answer into the app's CustomizedConfiguration, replacing
 * nulls along the way. The public fromNetwork walks the top-level lists and calls the private
 * fromNetwork overload for each configuration entry. That overload copies dozens of fields one to
 * one and folds the key/values entries into a map. Languages and ratings keep the answer's order,
 * and each rating's ID goes to ParentControlRating.fromString. The object keeps nothing between
 * calls, so it can map each new answer on its own.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.config.CustomizeConfigResponse
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration

/**
 * Every field passes through orEmpty, so a missing value arrives empty instead of null. Nothing is
 * parsed, range-checked or given a numeric default here. A reader of a limit such as
 * deviceNameMaxLength or playHeartBitInterval gets the value as sent and must handle an empty one
 * itself.
 */
object ConfigurationMapper {

    /**
     * Absent text becomes "", absent lists empty; a configuration's key/values pairs become a map of
     * each key to its first value.
     */
    fun fromNetwork(source: CustomizeConfigResponse): CustomizedConfiguration =
        CustomizedConfiguration(
            configurations = source.configurations.orEmpty().map { fromNetwork(it) },
            currencyAlphCode = source.currencyAlphCode.orEmpty(),
            currencyRate = source.currencyRate.orEmpty(),
            languages = source.languages.orEmpty().map {
                // A language with no ID, full name or name still produces an entry with that part
                // empty, so the output list is always as long as the answer's list.
                CustomizedConfiguration.Language(id = it.ID.orEmpty(), fullName = it.fullName.orEmpty(), name = it.name.orEmpty())
            },
            ratings = source.ratings.orEmpty().map { ParentControlRating.fromString(it.ID) },
        )

    /**
     * The public fromNetwork reaches this overload through its parameter type. For values, entries
     * whose list is empty are dropped first, because first() would throw on them. When two entries
     * share a key, associate keeps the later one. For example, a=[x, y], b=[], a=[z] gives {a=z}:
     * b is dropped and the second a replaces the first.
     */
    private fun fromNetwork(source: CustomizeConfigResponse.ConfigurationResponse) =
        CustomizedConfiguration.Configuration(
            beginOffset = source.beginOffset.orEmpty(),
            deviceNameLowerCaseLetters = source.deviceNameLowerCaseLetters.orEmpty(),
            deviceNameMaxLength = source.deviceNameMaxLength.orEmpty(),
            deviceNameMinLength = source.deviceNameMinLength.orEmpty(),
            deviceNameNumbers = source.deviceNameNumbers.orEmpty(),
            deviceNameSupportSpace = source.deviceNameSupportSpace.orEmpty(),
            deviceNameUpperCaseLetters = source.deviceNameUpperCaseLetters.orEmpty(),
            endOffset = source.endOffset.orEmpty(),
            imDomain = source.imDomain.orEmpty(),
            ipTvImpIp = source.ipTvImpIp.orEmpty(),
            ipTvImpIpForIpv6 = source.ipTvImpIpForIpv6.orEmpty(),
            ipTvImpPort = source.ipTvImpPort.orEmpty(),
            ipTvImpUrl = source.ipTvImpUrl.orEmpty(),
            ipTvImpUrlForIpv6 = source.ipTvImpUrlForIpv6.orEmpty(),
            impAuthType = source.impAuthType.orEmpty(),
            mQmcUrl = source.mQmcUrl.orEmpty(),
            npvrSpaceStrategy = source.npvrSpaceStrategy.orEmpty(),
            ottImpIp = source.ottImpIp.orEmpty(),
            ottImpIpForIpv6 = source.ottImpIpForIpv6.orEmpty(),
            ottImpIpPort = source.ottImpIpPort.orEmpty(),
            ottImpIpUrl = source.ottImpIpUrl.orEmpty(),
            ottImpUrlForIpv6 = source.ottImpUrlForIpv6.orEmpty(),
            playBillLen = source.playBillLen.orEmpty(),
            playlistNameLowerCaseLetters = source.playlistNameLowerCaseLetters.orEmpty(),
            playlistNameMaxLength = source.playlistNameMaxLength.orEmpty(),
            playlistNameMinLength = source.playlistNameMinLength.orEmpty(),
            playlistNameNumbers = source.playlistNameNumbers.orEmpty(),
            playlistNameSupportSpace = source.playlistNameSupportSpace.orEmpty(),
            playlistNameUpperCaseLetters = source.playlistNameUpperCaseLetters.orEmpty(),
            profileNameLowerCaseLetters = source.profileNameLowerCaseLetters.orEmpty(),
            profileNameMaxLength = source.profileNameMaxLength.orEmpty(),
            profileNameMinLength = source.profileNameMinLength.orEmpty(),
            profileNameNumbers = source.profileNameNumbers.orEmpty(),
            profileNameSupportSpace = source.profileNameSupportSpace.orEmpty(),
            profileNameUpperCaseLetters = source.profileNameUpperCaseLetters.orEmpty(),
            pureDvbLiveTvNumberStart = source.pureDvbLiveTvNumberStart.orEmpty(),
            recPlaybillLen = source.recPlaybillLen.orEmpty(),
            sqmUrl = source.sqmUrl.orEmpty(),
            stbLogUploadInterval = source.stbLogUploadInterval.orEmpty(),
            searchKeyLowerCaseLetters = source.searchKeyLowerCaseLetters.orEmpty(),
            searchKeyMaxLength = source.searchKeyMaxLength.orEmpty(),
            searchKeyMinLength = source.searchKeyMinLength.orEmpty(),
            searchKeyNumbers = source.searchKeyNumbers.orEmpty(),
            searchKeySupportSpace = source.searchKeySupportSpace.orEmpty(),
            searchKeyUpperCaseLetters = source.searchKeyUpperCaseLetters.orEmpty(),
            socialUrl = source.socialUrl.orEmpty(),
            userIDLowerCaseLetters = source.userIDLowerCaseLetters.orEmpty(),
            userIdMaxLength = source.userIdMaxLength.orEmpty(),
            userIdMinLength = source.userIdMinLength.orEmpty(),
            userIdNumbers = source.userIdNumbers.orEmpty(),
            userIdSupportSpace = source.userIdSupportSpace.orEmpty(),
            userIdUpperCaseLetters = source.userIdUpperCaseLetters.orEmpty(),
            userPwdLowerCaseLetters = source.userPwdLowerCaseLetters.orEmpty(),
            userPwdMinLength = source.userPwdMinLength.orEmpty(),
            userPwdNumbers = source.userPwdNumbers.orEmpty(),
            userPwdSupportSpace = source.userPwdSupportSpace.orEmpty(),
            userPwdUpperCaseLetters = source.userPwdUpperCaseLetters.orEmpty(),
            vasFavLimit = source.vasFavLimit.orEmpty(),
            vodFavLimit = source.vodFavLimit.orEmpty(),
            bookmarkLimit = source.bookmarkLimit.orEmpty(),
            cfgType = source.cfgType.orEmpty(),
            channelFavLimit = source.channelFavLimit.orEmpty(),
            downloadedBufferLength = source.downloadedBufferLength.orEmpty(),
            favouriteLimit = source.favouriteLimit.orEmpty(),
            lockLimit = source.lockLimit.orEmpty(),
            netrixPushServerURL = source.netrixPushServerURL.orEmpty(),
            periodicPVRTaskLimit = source.periodicPVRTaskLimit.orEmpty(),
            playHeartBitInterval = source.playHeartBitInterval.orEmpty(),
            profileLimit = source.profileLimit.orEmpty(),
            singlePVRTaskLimit = source.singlePVRTaskLimit.orEmpty(),
            values = source.values.orEmpty()
                .filter { it.values.isNotEmpty() }
                .associate { it.key to it.values.first() },
        )
}
