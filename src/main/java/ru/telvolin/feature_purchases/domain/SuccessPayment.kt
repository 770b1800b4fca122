/*
 * Runs the follow-up after a successful purchase in a fixed order: save the chosen payment method
 * as default, record the purchased VOD, mark the product's subject as changed, refresh the
 * subscriber, then the cached package IDs, and finally restart the heartbeat worker. Each step
 * waits for the one before it, so an exception from any step skips all later ones.
 */
package ru.telvolin.feature_purchases.domain

import androidx.work.WorkManager

import kotlinx.coroutines.rx2.await

import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.data.entity.UpdateSubscriptionModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.SaveDefaultPaymentMethodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriberAfterPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriptionPacketIdsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.huawei.api.workers.HeartBeatWorker
import ru.elsavo.huawei_api.dom.interaction.payment.ChangedSubscriptionMemoryCacheImpl

class SuccessPayment(
    private val availableContentRepo: LocalAvailableContentRepo,
    private val updateSubscriptionsUseCase: UpdateSubscriptionPacketIdsUseCase,
    private val updateSubscriberUseCase: UpdateSubscriberAfterPurchaseUseCase,
    private val workManager: WorkManager,
    private val changedSubscriptionMemoryCache: ChangedSubscriptionMemoryCache,
    private val saveDefaultPaymentMethod: SaveDefaultPaymentMethodUseCase
) {

    suspend operator fun invoke(params: PurchaseParams) {
        // сохраняем выбранный способ оплаты (карта или счёт) как основной для будущих покупок

        params.paymentMethodParams?.let { paymentMethod ->
            val type = paymentMethod.bindingId?.let(DefaultPaymentType::Pgw) ?: DefaultPaymentType.Account
            // getOrThrow turns a failed save into an exception, so the VOD is not recorded.
            saveDefaultPaymentMethod.saveDefaultPaymentType(type).getOrThrow()
        }
        //сохраняем купленный VOD
        val vodId = params.product.vodIdForLabel
        // Only the product's vodIdForLabel is stored, as a one-element list.
        availableContentRepo.savePurchasedVods(listOf(vodId))
        availableContentRepo.purchaseSuccess()
        // запомним, что подписку меняли
        val subjectId = params.product.subjectID
        (changedSubscriptionMemoryCache as ChangedSubscriptionMemoryCacheImpl).setSubscriptionChanged(subjectId)
        // обновим инфо о подписчике
        updateSubscriberUseCase().await()
        // обновим packageIDs в кэше
        updateSubscriptionsUseCase(UpdateSubscriptionModel(params.product.id, null)).await()

        // после покупки надо перезапустить heartbeat
        HeartBeatWorker.restartHeartbeating(workManager)
    }
}
