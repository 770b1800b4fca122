/*
 * Reports whether the current profile is a guest, read fresh from the use case's profile
 * repository on each call.
 */
package ru.telvolin.mtstv.common.login

import androidx.lifecycle.ViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase

class IsGuestViewModel(val useCase: HuaweiGuestUseCase): ViewModel() {
    fun isGuest(): Boolean = useCase.profilesRepo.isGuest
    fun isNotGuest(): Boolean = !useCase.profilesRepo.isGuest
}
