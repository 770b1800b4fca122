/*
 * Stores the ask-PIN flag locally, then sends it to the account options as "true" or "false" and
 * returns that remote result.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.UpdateOption

internal suspend fun HuaweiProfilesUseCaseImpl.performSaveAskPinFlag(isAsk: Boolean): Result<Unit> {
    profilesRepo.saveAskPinFlag(isAsk)
    // save also in remote
    val option = UpdateOption(
        optionId = "pin-request-enabled-atv-{deviceid}",
        value = isAsk.toString()
    )
    return updateAccountOptionUseCase(option)
}
