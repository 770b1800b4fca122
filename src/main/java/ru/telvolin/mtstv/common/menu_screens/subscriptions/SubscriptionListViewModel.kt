/*
 * Shows the subscription categories and keeps them up to date. fetchSubscriptions runs on
 * creation, compares each newly fetched category list with the last one posted, rebuilds the à la
 * carte paginator, and posts a new list only when something changed. The flag
 * isSubscriptionsChanged carries that decision from the first step through to the post.
 * exponentialRefreshSubscriptions runs its own chain of timed reloads and posts every result. That
 * chain lives in a separate CompositeDisposable, which onCleared disposes.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.min
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import timber.log.Timber

class SubscriptionListViewModel(
    private val useCase: SubscriptionsUseCase,
    val apiVolley: HuaweiApi
) : RxViewModel() {

    /**
     * Items of the "Персональное ТВ" category from the last fetch that changed something. It is
     * null until then, and a missing category gives an empty list.
     */
    private var rawAllAlaCarteSubscriptions: List<SubscriptionForUi>? = null

    val liveSubscriptions = MutableLiveData<List<SubscriptionsCategory>?>()
    private val deathTimerDisposable = CompositeDisposable()
    val liveCancelSubComplete = MutableLiveData<Unit>()
    val liveGetPaymentConfigSuccess = MutableLiveData<Any>()
    val liveDataForRouteToPurchaseChannelSubscription = LiveEvent<Pair<ChannelForPlaying, SubscriptionForUi>>()

    val liveAlaCarteSubscriptions = MutableLiveData<Any>()

    private var alaCartePaginator: Paginator<SubscriptionForUi>? = null
    private var alaCartePaginatorWhichLoadingData: Paginator<SubscriptionForUi>? = null

    /**
     * Shared between the operators of fetchSubscriptions. Each fetch overwrites it before it is
     * read.
     */
    private var isSubscriptionsChanged = true

    init {
        // The first load starts when the view model is created. Because liveSubscriptions is still
        // null then, any category other than "Персональное ТВ" counts as changed.
        fetchSubscriptions()
    }

    fun fetchSubscriptions() {
        disposables.add(useCase.getSubscriptionCategories()
                .map { subs ->
                    // A change in any category, or in the a-la-carte items, requires a refresh
                    isSubscriptionsChanged = subs.any { newCat ->
                        if (newCat.name != "Персональное ТВ") {
                            // A category missing from the posted list gives null, which counts as
                            // a change. An empty fetched list makes any false, so nothing is
                            // posted.
                            liveSubscriptions.value?.find { it.name == newCat.name } != newCat
                        } else {
                            rawAllAlaCarteSubscriptions != newCat.items
                        }
                    }
                    subs
                }
                .map { subs ->
                    if (isSubscriptionsChanged) {
                        rawAllAlaCarteSubscriptions = subs.find { it.name == "Персональное ТВ" }?.items
                                ?: emptyList()
                        val allAlaCarte = rawAllAlaCarteSubscriptions
                        if (allAlaCarte != null && allAlaCarte.isNotEmpty()) {
                            // Caps the page size at 10. For example, 25 items give Paginator(25,
                            // 10, 10, emptyList()) and 4 items give Paginator(4, 4, 4,
                            // emptyList()). With no items, the previous paginator is kept.
                            val pageSize = min(allAlaCarte.size, 10)
                            alaCartePaginator = Paginator(allAlaCarte.size, pageSize, pageSize, emptyList())
                        }
                    }
                    subs
                }
                .flatMap { useCase.getFirstAlaCartePackage(it, isSubscriptionsChanged) }
                .subscribeBy(
                        onError = Timber::e,
                        onSuccess = {
                            if (isSubscriptionsChanged) liveSubscriptions.postValue(it)
                        })
        )
    }

    /** An à la carte subscription was picked: its channel is looked up and handed on with it to the detail screen's route. */
    fun onSubscriptionSelected(subscription: SubscriptionForUi) {
        // On error the failure is only logged and no route event is posted.
        disposables.add(
            (useCase.getChannel(subscription.subjectId) as Single<*>).subscribe(
                { channel -> liveDataForRouteToPurchaseChannelSubscription.postValue(channel as ChannelForPlaying to subscription) },
                { error -> Timber.e(error) }
            )
        )
    }

    /**
     * Reloads the subscriptions a few times with doubling pauses (1, 2, 4, 8 s): a cancellation at
     * the payment system reaches them late. With [raiseError] a failed reload goes to the errors.
     */
    fun exponentialRefreshSubscriptions(raiseError: Boolean = false) {
        // Cancels any earlier series of reloads, so only one series runs at a time.
        deathTimerDisposable.clear()
        // concatMap runs the timers one after another, so the reloads happen about 1, 3, 7 and 15
        // s after the call. Any failure ends the remaining attempts. The results skip the change
        // check, so the next fetchSubscriptions compares against them.
        deathTimerDisposable.add(
            Observable.range(0, 4)
                .concatMap { attempt -> Observable.timer(1L shl attempt, TimeUnit.SECONDS) }
                .flatMapSingle { useCase.getSubscriptionCategories() }
                .subscribeBy(
                    onNext = { categories -> liveSubscriptions.postValue(categories) },
                    onError = { error -> if (raiseError) liveErrorNotifier.postValue(error) else Timber.e(error) }
                )
        )
    }

    override fun onCleared() {
        // The reload timers are not in the base disposables, so they are disposed here before the
        // base cleanup.
        deathTimerDisposable.dispose()
        super.onCleared()
    }
}
