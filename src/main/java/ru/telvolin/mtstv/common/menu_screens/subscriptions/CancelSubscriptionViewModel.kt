package ru.telvolin.mtstv.common.menu_screens.subscriptions

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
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

    val liveDetails = MutableLiveData<Any>()

    /**
     * There is no replay, so values emitted with no active collector are dropped. Null means no
     * counter-offer.
     */
    val liveCounterOffer = MutableSharedFlow<CounterOfferProduct?>()
    /**
     * This is a read-only view for observers.
     */
    val counterOffer: SharedFlow<CounterOfferProduct?> = liveCounterOffer
}
