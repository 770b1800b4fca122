/*
 * Holds a subscription's detail data for a screen and pushes refreshed details when that
 * subscription is changed elsewhere. On creation it collects the changed-subscription id flow for
 * the view model's lifetime. When an id matches the subjectId of the details held in liveDetails,
 * it fetches the subscription by id, then that subscription's content, and emits the result on
 * liveDetailsForUpdate from viewModelScope. Errors at either fetch step are only logged.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import io.reactivex.rxkotlin.subscribeBy

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.elsavo.huawei_api.dom.interaction.payment.ChangedSubscriptionMemoryCacheImpl

import timber.log.Timber

class SubscriptionDetailViewModel(
    val subscriptionsUseCase: SubscriptionsUseCase, changedSubscriptionMemoryCache: ChangedSubscriptionMemoryCache
) : RxViewModel() {
    val liveDetails = LiveEvent<SubscriptionDetailsForUI>()
    val liveDetailsForUpdate = MutableSharedFlow<SubscriptionDetailsForUI>()

    val liveSubscription = MutableLiveData<SubscriptionForUi>()

    init {
        // Reload the shown details when the displayed subscription has changed
        (changedSubscriptionMemoryCache as ChangedSubscriptionMemoryCacheImpl).changedSubscriptionStateFlow
            .filterNotNull()
            .onEach { id ->
                val currentSubscriptionId = liveDetails.value?.subscriptionForUi?.subjectId
                // With no details held yet, currentSubscriptionId is null and the non-null id
                // never matches it, so nothing reloads.
                if (currentSubscriptionId == id) {
                    subscriptionsUseCase.findSubscriptionById(id)
                        .subscribeBy(onError = { Timber.e(it) }, onSuccess = { subscription ->
                            subscriptionsUseCase.getSubscriptionContent(subscription).subscribeBy(onError = { Timber.e(it) }, onSuccess = { viewModelScope.launch { liveDetailsForUpdate.emit(it) } })
                        })
                }
            }
            .launchIn(viewModelScope)
    }
}
