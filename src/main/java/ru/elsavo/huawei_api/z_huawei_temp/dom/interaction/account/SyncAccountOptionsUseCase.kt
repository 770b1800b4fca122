package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import timber.log.Timber

/**
 * Brings the account options this device keeps on the platform (ask the admin pin, choose a
 * profile at start) into the local flags at start-up. The options are custom fields of the admin
 * profile, one per device (see UpdateAccountOptionUseCase, value "true" or "false"); an option the platform
 * does not hold leaves the local flag as it is. Failures are logged and leave the flags unchanged.
 */
class SyncAccountOptionsUseCase(
    private val profilesRepo: HuaweiProfilesRepo,
    private val deviceIdProvider: DeviceIdProvider,
) {
    suspend operator fun invoke() {
        runCatching {
            val fields = profilesRepo.getProfilesList().firstOrNull { it.isAdmin }?.customFields ?: return
            val deviceId = deviceIdProvider.deviceId
            fields.findCustomFieldStringByName(UpdateAccountOptionUseCase.optionKey(ASK_PIN_OPTION, deviceId))
                ?.let { profilesRepo.saveAskPinFlag(it == OPTION_ON) }
            fields.findCustomFieldStringByName(UpdateAccountOptionUseCase.optionKey(SELECT_PROFILE_OPTION, deviceId))
                ?.let { profilesRepo.saveSelectProfileFlag(it == OPTION_ON) }
        }.onFailure(Timber::e)
    }

    companion object {
        const val ASK_PIN_OPTION = "pin-request-enabled-atv-{deviceid}"
        const val SELECT_PROFILE_OPTION = "profile-select-enabled-atv-{deviceid}"
        const val OPTION_ON = "true"
    }
}
