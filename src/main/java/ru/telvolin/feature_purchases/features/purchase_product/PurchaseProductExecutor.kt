/*
 * Runs the purchase confirmation store's side effects. On initialization it loads related
 * subscriptions for subscription products, and on Accept it either sends the user to QR payment or
 * pays through the purchase use case. Decline ends the purchase. Results reach the reducer as Msg
 * values and the UI as labels. Coroutines run on Main with a handler that swallows errors, and the
 * SupervisorJob keeps one failed job from cancelling the others.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.feature_purchases.domain.GetRelatedSubscriptionsUi
import ru.telvolin.feature_purchases.domain.PurchasePaymentParams
import ru.telvolin.feature_purchases.domain.PurchaseProductUseCase
import ru.telvolin.feature_purchases.domain.PurchaseSettings
import ru.telvolin.feature_purchases.domain.SuccessPayment
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Action
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Intent
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Label
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.Msg
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore.State
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.mtstv.checking.api.usecases.params.toCheckBoughtStatusParams
import ru.telvolin.feature_purchases.utils.isSubscription
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase

class PurchaseProductExecutor(
    val purchaseProductUseCase: PurchaseProductUseCase,
    val getRelatedSubscriptions: GetRelatedSubscriptionsUi,
    val successPayment: SuccessPayment,
    val profilesUseCase: HuaweiProfilesUseCase,
) : CoroutineExecutor<Intent, Action, State, Msg, Label>(
    // Uncaught exceptions of launched coroutines are ignored
    Dispatchers.Main + CoroutineExceptionHandler { _, _ -> } + SupervisorJob()
) {
    override fun executeAction(action: Action) {
        val getState = { state() }
        when(action) {
            is Action.Initialize -> {
                // Non-subscription products dispatch null at once, so the state still records the
                // load with no request.
                if (action.purchaseParams.product.isSubscription) {
                    scope.launch { checkRelatedSubscriptions(action.purchaseParams) }
                } else {
                    dispatch(Msg.RelatedSubscriptionLoaded(null))
                }
            }
        }
    }

    private suspend fun checkRelatedSubscriptions(
        params: PurchaseParams
    ) {
        // Success hands the loaded data to the reducer; failure sends only a label carrying the
        // product and the error message, which may be null.
        getRelatedSubscriptions(
            GetRelatedSubscriptionsUi.Params(params)
        ).onSuccess {
            dispatch(Msg.RelatedSubscriptionLoaded(it))
        }.onFailure {
            publish(Label.OnConfirmationTextReceiveError(
                params.product,
                it.message,
            ))
        }
    }

    override fun executeIntent(intent: Intent) {
        val getState = { state() }
        when(intent) {
            is Intent.Accept -> {
                // Params come from the state current when Accept arrives, so later state changes
                // don't affect a payment already started.
                val params = getState().params
                if (params.paymentMethodParams == null) {
                    // A new card is added and paid for through the QR screen.
                    publish(Label.OpenPayWithQrScreen(params))
                } else {
                    publish(Label.ShowLoading)
                    // An account payment has no payment tool; a card pays with its binding.
                    scope.launch {
                        // Any exception from pay, including those from the use cases on IO,
                        // becomes an OnPaymentError label instead of reaching the scope's handler.
                        runCatching { pay(params.paymentMethodParams.bindingId, params) }
                            .onFailure { publish(Label.OnPaymentError(params, it)) }
                    }
                }
            }
            // Decline only emits a label; state is left unchanged.
            Intent.Decline -> {
                publish(Label.DeclinePurchase) }
        }
    }

    private suspend fun pay(paymentToolId: String?, params: PurchaseParams) {
        withContext(Dispatchers.IO) {
            // Loyalty is sent only when cashback is chosen, its value is non-zero and the product
            // has no trials. For example, loyalty 0 or a trial product gives null.
            val settings = PurchaseSettings(
                productId = params.product.id,
                programId = params.product.programId,
                price = params.product.priceKopeikas,
                loyalty = if (params.useCashback && params.loyalty != 0 && !params.product.hasTrials) params.loyalty else null,
                promocode = params.promocode,
                bindRequestId = paymentToolId,
            )
            // When the check-status params can't be built, the block returns early and both the
            // purchase and successPayment are skipped.
            val checkStatusParams = params.toCheckBoughtStatusParams()?.let {
                PurchasePaymentParams(
                    checkBoughtStatusParams = it,
                    settings
                )
            } ?: return@withContext
            // successPayment runs only after the purchase call returns; if it throws,
            // successPayment is skipped.
            purchaseProductUseCase(checkStatusParams)
            successPayment(params)
        }
        // Published back on Main after the IO block. The flag is true only for a non-premium
        // customer buying a product that includes premium.
        publish(Label.OnPaymentSuccess(params, !profilesUseCase.getCustomerType().isPremium() && params.product.includesPremium))
    }
}
