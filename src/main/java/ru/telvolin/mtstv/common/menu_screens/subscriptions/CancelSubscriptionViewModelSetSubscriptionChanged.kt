/*
 * Records the subscription's subjectId in the cache implementation that waitSubscriptionChanged
 * watches; the cast throws if another ChangedSubscriptionMemoryCache is injected.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.elsavo.huawei_api.dom.interaction.payment.ChangedSubscriptionMemoryCacheImpl

suspend fun CancelSubscriptionViewModel.setSubscriptionChanged(subscription: SubscriptionForUi) {
    (changedSubscriptionMemoryCache as ChangedSubscriptionMemoryCacheImpl).setSubscriptionChanged(subscription.subjectId)
}
