/*
 * Backs the cancel-subscription screen with three channels. Cancellation runs through an Rx use
 * case, and its result or error is posted to LiveData. Counter offers go out on a shared flow. The
 * view model can also suspend until the changed-subscription memory cache reports the given
 * subject id.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import ru.elsavo.huawei_api.dom.interaction.payment.ChangedSubscriptionMemoryCacheImpl
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.feature_counter_offer.usecases.CounterOfferUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache

class CancelSubscriptionViewModel(
    val cancelUseCase: CancelSubscriptionUseCase,
    val counterOfferUseCase: CounterOfferUseCase,
    val changedSubscriptionMemoryCache: ChangedSubscriptionMemoryCache
) : RxViewModel() {

    /**
     * Typed Any because it simply carries whatever status object the cancel use case emits.
     */
    val liveDetails = MutableLiveData<Any>()

    /**
     * With no replay and no buffer, an emit with no active collector is dropped, so the screen
     * must collect before checkCounterOffer runs.
     */
    val liveCounterOffer = MutableSharedFlow<CounterOfferProduct?>()
    /**
     * Read-only view of liveCounterOffer for observers; only the view model's own code emits.
     */
    val counterOffer: SharedFlow<CounterOfferProduct?> = liveCounterOffer

    /** Cancels [subscription]; its status (cancelled, or not cancellable here) goes to [liveDetails], a failure to the errors. */
    fun cancelSubscription(subscription: SubscriptionForUi) {
        // The subscription is kept in the view model's disposables together with its other Rx
        // work.
        disposables.add(
            cancelUseCase(subscription).subscribe(
                { status -> liveDetails.postValue(status) },
                { error -> liveErrorNotifier.postValue(error) }
            )
        )
    }

    /** Suspends until the subscription [subjectId] has changed (bought, cancelled or switched to an offer). */
    suspend fun waitSubscriptionChanged(subjectId: String) {
        (changedSubscriptionMemoryCache as ChangedSubscriptionMemoryCacheImpl).changedSubscriptionStateFlow.first { it == subjectId }
    }
}
