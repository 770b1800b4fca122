/*
 * Reads the subscriber-blocked flag from local storage on each updateStatus call and emits it
 * through a PublishSubject. The subject keeps no value, so only observers already subscribed at
 * that moment receive it.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.subjects.PublishSubject
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class HuaweiSubscriberStatusUseCase(
    private val local: HuaweiLocalStorage
) {
    private val isSubscriberBlockedObservable = PublishSubject.create<Boolean>()

    val isSubscriberBlocked: PublishSubject<Boolean>
        get() = isSubscriberBlockedObservable

    fun updateStatus() {
        isSubscriberBlockedObservable.onNext(local.isSubscriberBlocked())
    }
}
