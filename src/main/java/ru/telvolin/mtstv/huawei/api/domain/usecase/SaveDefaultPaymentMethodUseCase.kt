package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType

/** Saves the payment method (a card binding or the account) the current profile pays with next time. */
class SaveDefaultPaymentMethodUseCase(
    private val profilesRepo: HuaweiProfilesRepo,
) {
    suspend fun saveDefaultPaymentType(type: DefaultPaymentType): Result<Unit> = runCatching {
        val profileId = profilesRepo.getCurrentProfile().id
        profilesRepo.saveDefaultPaymentType(profileId, type)
        Unit
    }
}
