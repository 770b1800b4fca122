/*
 * Stores the profile-selection flag locally, then pushes it to the account options as "true" or
 * "false"; the returned Result comes from the remote update alone.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.UpdateOption

internal suspend fun HuaweiProfilesUseCaseImpl.performSaveSelectProfileFlag(isAsk: Boolean): Result<Unit> {
    profilesRepo.saveSelectProfileFlag(isAsk)

    // save also in remote
    val option = UpdateOption(
        optionId = "profile-select-enabled-atv-{deviceid}",
        value = isAsk.toString()
    )
    return updateAccountOptionUseCase(option)
}
