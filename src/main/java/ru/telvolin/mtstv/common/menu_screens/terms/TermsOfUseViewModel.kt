/*
 * Loads the user agreement and saves the advertising consent, each in a coroutine on
 * viewModelScope, so the work is cancelled when the view model is cleared. Loaded agreements are
 * posted to liveUserAgreement and failures to liveErrorNotifier from RxViewModel, so observers
 * must watch both.
 */
package ru.telvolin.mtstv.common.menu_screens.terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.stb.UserAgreement
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserAgreementUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SetAllowAdvertisingUseCase
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

class TermsOfUseViewModel(
    val profilesUseCase: HuaweiProfilesUseCase,
    val getUserAgreement: GetUserAgreementUseCase,
    val resourcesDelegate: ResourcesDelegate,
    val setAllowAdvertisingUseCase: SetAllowAdvertisingUseCase
) : RxViewModel() {

    /**
     * Holds nothing until fetchUserAgreement succeeds, and each later successful fetch replaces
     * the value.
     */
    val liveUserAgreement = MutableLiveData<Pair<UserAgreement, Boolean>>()

    fun fetchUserAgreement() {
        viewModelScope.launch {
            val result = getUserAgreement()
            // A Result is either success or failure, so exactly one of these two branches posts a
            // value on each fetch.
            result.onSuccess {
                liveUserAgreement.postValue(it)
            }
            result.onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    /** Saves the advertising consent the terms checkbox shows; a failure goes to the errors. */
    fun acceptUserAgreement(isAccepted: Boolean) {
        viewModelScope.launch {
            setAllowAdvertisingUseCase(isAccepted).onFailure { liveErrorNotifier.postValue(it) }
        }
    }
}
