/*
 * Wraps the personal-data sync use case as a suspend callable for the steps run after login.
 */
package ru.elsavo.huawei_api

class HuaweiApiImplExecuteAdditionalLoginActionsSyncPersonalData constructor(@JvmField val huaweiApiImpl: HuaweiApiImpl) {
    suspend operator fun invoke() {
        this.huaweiApiImpl.syncPersonalDataUseCase.invoke()
    }
}
