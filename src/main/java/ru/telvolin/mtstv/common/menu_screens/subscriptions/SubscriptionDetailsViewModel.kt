/*
 * Looks up the subscription through SubscriptionsUseCase, by product id or by subject id with
 * promocode. The result is reported as LiveData: a usable subscription goes to liveSubscription,
 * and a failure or empty result goes to errorScreen. Pending lookups are held in lookupDisposables
 * and cleared with the view model.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase

class SubscriptionDetailsViewModel(
    private val useCase: SubscriptionsUseCase
) : RxViewModel() {

    val liveSubscription = MutableLiveData<SubscriptionForUi>()
    val errorScreen = LiveEvent<Boolean>()
    private val finishScreen = LiveEvent<Unit>()
    val finishScreenEvent = Utils.nonNull(finishScreen)
    private val lookupDisposables = CompositeDisposable()

    fun findAndOpenSubscriptionByProductId(productId: String) {
        // errorScreen keeps its last value, so once an error was reported, every later request
        // finishes the screen instead of retrying.
        if (errorScreen.value == true) {
            finishScreen()
            return
        }
        // postValue lets the callbacks arrive on any thread, since no scheduler is chosen here.
        useCase.findSubscriptionByProductId(productId).subscribeBy(onError = {
            errorScreen.postValue(true)
        }, onSuccess = {
            successProcessing(it)
        }).addTo(lookupDisposables)
    }

    fun findAndOpenSubscriptionBySubjectId(subjectId: String, promocode: String?) {
        if (errorScreen.value == true) {
            finishScreen()
            return
        }
        useCase.findSubscriptionByCategoryId(subjectId, promocode).subscribeBy(onError = {
            errorScreen.postValue(true)
        }, onSuccess = {
            successProcessing(it)
        }).addTo(lookupDisposables)
    }

    // A subscription without a name and subject id is treated as not found
    private fun successProcessing(subscription: SubscriptionForUi) {
        // Either field being non-empty is enough, so an empty name with a non-empty subjectId
        // still opens the details.
        if (subscription.name.length > 0 || subscription.subjectId.length > 0) {
            liveSubscription.postValue(subscription)
        } else {
            errorScreen.value = true
        }
    }

    private fun finishScreen() {
        finishScreen.value = Unit
    }

    override fun onCleared() {
        // Disposes unfinished lookups so their callbacks stop posting to this view model.
        lookupDisposables.clear()
        super.onCleared()
    }
}
