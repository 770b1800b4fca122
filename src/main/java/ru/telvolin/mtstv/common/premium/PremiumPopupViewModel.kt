/*
 * A view model built on RxViewModel that takes profile and premium auth URL use cases and holds a
 * private mutable LiveData of String.
 */
package ru.telvolin.mtstv.common.premium

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.common.posters2.usecase.GetPremiumAuthUrlUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase

class PremiumPopupViewModel(
    profilesUseCase: HuaweiProfilesUseCase,
    getPremiumAuthUrlUseCase: GetPremiumAuthUrlUseCase
) :
    RxViewModel() {
    private val _openAuth = MutableLiveData<String>()
}
