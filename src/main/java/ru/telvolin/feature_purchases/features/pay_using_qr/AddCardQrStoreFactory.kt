/*
 * Builds the MVIKotlin store behind the QR card-adding screen. The initial state holds the
 * purchase params with its two other fields set to null. A bootstrapper dispatches Initialize with
 * the same params when the store starts. The executor is built from dependencies resolved through
 * Koin and does the work, emitting messages. The reducer folds each message into state by copying
 * in either a new QR link or a new remaining-seconds value. The view renders that state, while
 * labels go to the label handler.
 */
package ru.telvolin.feature_purchases.features.pay_using_qr

import androidx.work.WorkManager
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import org.koin.core.component.KoinComponent
import ru.telvolin.feature_purchases.domain.swap.useCases.CheckQrBoughtStatusSwapUseCase
import ru.telvolin.feature_purchases.domain.swap.useCases.GetPurchaseBoughtStatusSwapUseCase
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Intent
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Msg
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.State
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetAddCardLink
import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetCheckPurchaseStateIntervals

/**
 * Only the StoreFactory is passed in. Every executor dependency is looked up from Koin through
 * KoinComponent at the moment the executor factory lambda runs.
 */
internal class AddCardQrStoreFactory(
    private val storeFactory: StoreFactory,
) : KoinComponent {
    /**
     * Each call produces a new store for the given params. The anonymous object satisfies
     * AddCardQrStore by delegating every Store member to the store built here, and its name string
     * is the same whatever params are passed.
     */
    fun create(purchaseParams: PurchaseParams): AddCardQrStore =
        object : AddCardQrStore, Store<Intent, State, Label> by storeFactory.create(
            name = "PLAYING_QUEUE_STORE_NAME",
            initialState = State(purchaseParams, null, null),
            bootstrapper = SimpleBootstrapper(AddCardQrStore.Action.Initialize(purchaseParams)),
            executorFactory = {
                AddCardQrExecutor(
                    getAddCardLink = get<GetAddCardLink>(),
                    getCheckPurchaseStateIntervals = get<GetCheckPurchaseStateIntervals>(),
                    checkQrBoughtStatusSwapUseCase = get<CheckQrBoughtStatusSwapUseCase>(),
                    getPurchaseBoughtStatusSwap = get<GetPurchaseBoughtStatusSwapUseCase>(),
                    profilesUseCase = get<HuaweiProfilesUseCase>(),
                    changedSubscriptionMemoryCache = get<ChangedSubscriptionMemoryCache>(),
                    workManager = get<WorkManager>(),
                    huaweiApi = get<HuaweiApi>(),
                    analyticService = get<AnalyticService>(),
                )
            },
            reducer = { msg: Msg ->
                when (msg) {
                    is Msg.OnQrLinkUpdated -> copy(qrLink = msg.link)
                    is Msg.OnTimerValueChanged -> copy(remainingSeconds = msg.remainingSeconds)
                }
            }
        ) {}
}
