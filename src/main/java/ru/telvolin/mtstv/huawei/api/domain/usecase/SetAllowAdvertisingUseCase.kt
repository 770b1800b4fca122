package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo

/**
 * Saves the user's advertising consent: first to the account, then, once the account took it, to
 * the local flag that GetUserAgreementUseCase hands the terms screen.
 */
class SetAllowAdvertisingUseCase(
    private val profilesRepo: HuaweiProfilesRepo,
    private val authRepo: TvHouseAuthRepo,
) : BaseCoroutineUseCase<Boolean, Unit>() {

    override suspend fun run(params: Boolean) {
        authRepo.allowAdvertising(params)
        profilesRepo.saveAllowAdvertising(params)
    }
}
