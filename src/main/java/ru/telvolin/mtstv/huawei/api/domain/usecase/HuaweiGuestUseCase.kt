package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo

/** Tells whether the session runs under the guest account. */
class HuaweiGuestUseCase(val profilesRepo: HuaweiProfilesRepo) {

    fun isGuest(): Boolean = profilesRepo.isGuest

    fun isNotGuest(): Boolean = !profilesRepo.isGuest
}
