/*
 * Loads subscription categories through the remote config use case and republishes the subscribed
 * and purchasable views only when the response differs from the last accepted snapshot. A fetch
 * runs at construction and again on each non-null value from the changed-subscription cache.
 * Within one fetch, isSubscriptionsChanged carries the change decision from the first step to the
 * later ones. The two raw fields hold the snapshot that the next fetch compares with. Payment
 * config results and channel lookups reach the page through their own LiveData fields.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsRemoteConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.dom.interaction.payment.ChangedSubscriptionMemoryCacheImpl

import timber.log.Timber

class VariantASubscriptionListViewModel(
    private val useCase: SubscriptionsUseCase,
    private val remoteConfigUseCase: SubscriptionsRemoteConfigUseCase,
    val apiVolley: HuaweiApi,
    val paymentConfigUseCase: GetSubscriberPaymentConfig,
    private val changedSubscriptionMemoryCache: ChangedSubscriptionMemoryCache,
) : RxViewModel() {

    private val disposer = CompositeDisposable()
    private val _liveAllSubscriptions = MutableLiveData<List<SubscriptionsCategory>>()
    val liveAllSubscriptions = _liveAllSubscriptions

    private val _liveMySubscriptions = MutableLiveData<List<SubscriptionsCategory>>()
    val liveMySubscriptions = _liveMySubscriptions

    val liveGetPaymentConfigSuccess = MutableLiveData<Unit>()
    val livePaymentConfig = MutableLiveData<PaymentConfig>()
    val liveDataForRouteToPurchaseChannelSubscription = LiveEvent<Pair<ChannelForPlaying, SubscriptionForUi>>()

    /**
     * Items of the Персональное ТВ category from the last changed fetch; null before any such
     * fetch, and empty if that category was absent.
     */
    private var rawAllAlaCarteSubscriptions: List<SubscriptionForUi>? = null
    private var rawAllSubscriptions: List<SubscriptionsCategory>? = null
    val liveAlaCarteSubscriptions = MutableLiveData<Paginator<SubscriptionForUi>>()

    private var isSubscriptionsChanged = true

    /**
     * Both casts require the cache to be ChangedSubscriptionMemoryCacheImpl, or construction
     * throws ClassCastException. The collector runs in viewModelScope, so it ends when the view
     * model is cleared.
     */
    init {
        fetchSubscriptions()
        (changedSubscriptionMemoryCache as ChangedSubscriptionMemoryCacheImpl).changedSubscriptionStateFlow.filterNotNull().onEach {
            // Nulls are filtered out above, so emitting null here starts no further fetch from
            // this collector.
            fetchSubscriptions()
            (changedSubscriptionMemoryCache as ChangedSubscriptionMemoryCacheImpl).subjectChanged.emit(null)
        }.launchIn(viewModelScope)
    }

    internal fun fetchSubscriptions() {
        val fetchSubscriptionsDisposable = remoteConfigUseCase()
            // Checks whether any fetched category differs from what is already known
            .map { categories ->
                categories.forEach { category ->
                    if (category.name == "Персональное ТВ") {
                        // The à la carte category is compared only by its items. Any other
                        // category is compared for equality with the stored category of the same
                        // name, and a missing stored one counts as different.
                        if (rawAllAlaCarteSubscriptions == category.items)
                            return@forEach
                    } else if (rawAllSubscriptions?.firstOrNull { it.name == category.name } == category) {
                        return@forEach
                    }
                    // The first differing category ends the scan: stored [A, B] and fetched [A,
                    // B2] stop at B2 with true. Only fetched categories are checked, so a response
                    // that drops one category but keeps the rest equal gives false.
                    isSubscriptionsChanged = true
                    return@map categories
                }
                // Also reached for an empty response, so an empty first fetch publishes nothing.
                isSubscriptionsChanged = false
                return@map categories
            }.map { categories ->
                if (isSubscriptionsChanged) {
                    // The snapshots change only here, so later fetches compare against the last
                    // accepted data.
                    rawAllSubscriptions = categories
                    categories.firstOrNull { it.name == "Персональное ТВ" }?.items.orEmpty()
                        .let {
                            rawAllAlaCarteSubscriptions = it
                            if (it.isNotEmpty()) {
                                val size = minOf(10, it.size)
                                Paginator(
                                    total = it.size,
                                    offset = 0,
                                    limit = size,
                                    items = emptyList<SubscriptionForUi>()
                                )
                            }
                        }
                }
                return@map categories
            }
            .flatMap { useCase.getFirstAlaCartePackage(it, isSubscriptionsChanged) }
            .subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    if (isSubscriptionsChanged) {
                        // Both lists are built from what getFirstAlaCartePackage returns.
                        // Categories stay even when filtering empties them, and the all list
                        // treats a null purchase flag as unavailable. A failed fetch is only
                        // logged, which leaves both lists unchanged.
                        _liveMySubscriptions.postValue(it.map { category -> category.copy(items = category.items.filter { subscription -> subscription.isSubscribed }) })
                        _liveAllSubscriptions.postValue(it.map { category -> category.copy(items = category.items.filter { subscription -> subscription.removed == null && subscription.isAppPurchaseAvailable == true}) })
                    }
                }
            )

        disposables.add(fetchSubscriptionsDisposable)
    }

    /** The subscriber's payment config has come: the pages build their card presenters from it. */
    fun handlePaymentConfig(config: PaymentConfig) {
        livePaymentConfig.postValue(config)
        liveGetPaymentConfigSuccess.postValue(Unit)
    }

    /** The payment config could not be had: the pages go on without it. */
    fun handleError(error: Throwable) {
        Timber.e(error)
        // This posts the same signal as a success, so its observers cannot tell the two cases
        // apart, and livePaymentConfig keeps any earlier value.
        liveGetPaymentConfigSuccess.postValue(Unit)
    }

    /** Looks up the channel of an à la carte subscription and asks the page to open its purchase. */
    fun getChannel(subscription: SubscriptionForUi) {
        // The result is cast to Single and its value to ChannelForPlaying. A failed lookup is only
        // logged and posts no route event.
        disposables.add(
            (useCase.getChannel(subscription.subjectId) as Single<*>).subscribe(
                { channel -> liveDataForRouteToPurchaseChannelSubscription.postValue(channel as ChannelForPlaying to subscription) },
                { error -> Timber.e(error) }
            )
        )
    }
}
