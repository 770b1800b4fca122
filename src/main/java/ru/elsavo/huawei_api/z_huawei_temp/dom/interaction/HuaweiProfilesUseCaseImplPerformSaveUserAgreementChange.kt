/*
 * Records the agreement change as shown in local storage, then in the repository.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

internal suspend fun HuaweiProfilesUseCaseImpl.performSaveUserAgreementChange() {
    local.saveUserAgreementChangeShown()
    profilesRepo.saveUserAgreementChangeShown()
}
