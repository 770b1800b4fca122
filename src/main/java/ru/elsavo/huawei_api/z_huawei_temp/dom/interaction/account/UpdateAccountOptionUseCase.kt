package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo

/** One account option of this device: [optionId] may hold [UpdateAccountOptionUseCase.DEVICE_ID]. */
data class UpdateOption(val optionId: String, val value: String)

/**
 * Keeps an account option on the platform: options are custom fields of the admin profile, one per
 * device (the device id replaces the placeholder of the option id). SyncAccountOptionsUseCase reads
 * them back at start-up.
 */
class UpdateAccountOptionUseCase(
    private val profilesRepo: HuaweiProfilesRepo,
    private val deviceIdProvider: DeviceIdProvider,
) {
    suspend operator fun invoke(option: UpdateOption): Result<Unit> = runCatching {
        val admin = profilesRepo.getProfilesList().firstOrNull { it.isAdmin }
            ?: throw IllegalStateException("no admin profile")
        profilesRepo.saveProfileOptions(admin.id, mapOf(optionKey(option.optionId, deviceIdProvider.deviceId) to option.value))
    }

    companion object {
        const val DEVICE_ID = "{deviceid}"

        fun optionKey(optionId: String, deviceId: String): String = optionId.replace(DEVICE_ID, deviceId)
    }
}
