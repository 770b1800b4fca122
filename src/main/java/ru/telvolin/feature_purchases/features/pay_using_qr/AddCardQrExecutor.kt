/*
 * Drives the QR card-payment screen's store. On initialization it fetches a payment link on the IO
 * dispatcher and pushes it into state. It then starts a purchase-status check in its own coroutine
 * while a per-second countdown runs. Refresh restarts the check and countdown using the purchase
 * params held in state, and closing runs one short status check first. Each confirmed purchase
 * goes through onPurchaseSuccess, which updates caches and background work, sends analytics and
 * publishes a done label.
 */
package ru.telvolin.feature_purchases.features.pay_using_qr

import androidx.work.WorkManager
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.telvolin.feature_purchases.domain.swap.useCases.CheckQrBoughtStatusSwapUseCase
import ru.telvolin.feature_purchases.domain.swap.useCases.GetPurchaseBoughtStatusSwapUseCase
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Action
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Intent
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Msg
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.State
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.checking.api.usecases.params.toCheckBoughtStatusParams
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.huawei.api.workers.HeartBeatWorker
import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetAddCardLink
import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetCheckPurchaseStateIntervals
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Coroutines run on Main under a SupervisorJob, so a failing child does not cancel its siblings;
 * uncaught exceptions only reach the Timber handler.
 */
internal class AddCardQrExecutor(
    private val getAddCardLink: GetAddCardLink,
    private val getCheckPurchaseStateIntervals: GetCheckPurchaseStateIntervals,
    private val checkQrBoughtStatusSwapUseCase: CheckQrBoughtStatusSwapUseCase,
    private val getPurchaseBoughtStatusSwap: GetPurchaseBoughtStatusSwapUseCase,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val changedSubscriptionMemoryCache: ChangedSubscriptionMemoryCache,
    private val workManager: WorkManager,
    private val huaweiApi: HuaweiApi,
    private val analyticService: AnalyticService,
) : CoroutineExecutor<Intent, Action, State, Msg, Label>(
    mainContext = Dispatchers.Main + CoroutineExceptionHandler { _, e -> Timber.e(e) } + SupervisorJob()
) {
    // Only Initialize is handled, and the params it carries are the source for the link, the
    // status check and the later state.
    override fun executeAction(action: Action) {
        val getState = { state() }
        when (action) {
            is Action.Initialize -> {
                val params = action.params
                scope.launch {
                    // If the link request throws, the exception handler logs it and this coroutine
                    // ends, so no link, check or timer follows.
                    val link: String = withContext(Dispatchers.IO) {
                        getAddCardLink.invoke(
                            GetAddCardLink.Params(
                                params.product.id,
                                params.product.programId,
                                params.product.priceKopeikas,
                                params.product.priceKopeikas,
                                params.promocode,
                                params.loyalty,
                                params.useCashback,
                            )
                        )
                    }
                    // The link is dispatched before the check and timer start, so the QR can be
                    // shown while both run.
                    dispatch(Msg.OnQrLinkUpdated(link))
                    // When no check params can be built, no status check runs, but the countdown
                    // below still starts.
                    params.toCheckBoughtStatusParams()?.let {
                        // A separate launch is needed because startUiTimer suspends for the whole
                        // countdown; inline, the check would wait for the timer to finish.
                        scope.launch {
                            startCheck(it, params)
                        }
                    }
                    startUiTimer()
                }
            }
        }
    }

    // Only a successful result equal to true counts as a purchase; false, null or a failed result
    // is dropped without any message or retry.
    private suspend fun startCheck(
        checkParams: CheckBoughtStatusParams,
        params: PurchaseParams
    ) {
        checkQrBoughtStatusSwapUseCase.invoke(checkParams).onSuccess {
            if (it == true) {
                onPurchaseSuccess(params)
            }
        }
    }

    // The countdown length is the sum of the configured intervals. For example, [5, 10] gives 15,
    // so values 15 down to 0 are dispatched one second apart (16 ticks), then -1 marks expiry. An
    // empty list dispatches 0 and then -1.
    private suspend fun startUiTimer() {
        val intervals: List<Int> = getCheckPurchaseStateIntervals.invoke()
        val countDownSeconds: Int = intervals.sum()
        repeat(countDownSeconds + 1) {
            dispatch(Msg.OnTimerValueChanged(countDownSeconds - it))
            delay(1.seconds)
        }
        dispatch(Msg.OnTimerValueChanged(-1))
    }


    // Purchase params are read from current state inside the launched coroutine, so each intent
    // uses the state at the moment it runs.
    override fun executeIntent(intent: Intent) {
        val getState = { state() }
        scope.launch {
            val purchaseParams = getState().purchaseParams
            when (intent) {
                is Intent.Refresh -> {
                    // Refresh repeats the Initialize check and timer but reuses the link already
                    // in state instead of fetching a new one.
                    purchaseParams.toCheckBoughtStatusParams()?.let {
                        scope.launch {
                            startCheck(it, purchaseParams)
                        }
                    }
                    startUiTimer()
                }

                is Intent.CloseClicked -> {
                    checkPurchaseStateBeforeClose(purchaseParams, intent)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    // The check is capped at 200 ms. Missing check params, a failed result or a timeout all yield
    // false, and the screen then closes through the label.
    private suspend fun checkPurchaseStateBeforeClose(params: PurchaseParams, checkClick: Intent.CloseClicked) {
        // a check that times out counts as not purchased
        val isPurchased =
            params.toCheckBoughtStatusParams()?.let { checkParams ->
                withTimeoutOrNull(200L) {
                    checkQrBoughtStatusSwapUseCase.invoke(checkParams).getOrNull() == true
                }
            } ?: false
        if (isPurchased) {
            onPurchaseSuccess(params)
        } else {
            publish(Label.CloseScreen(checkClick.action, checkClick.buttonId))
        }
    }

    private suspend fun onPurchaseSuccess(params: PurchaseParams) {
        // Premium status is read before any purchase side effects. premiumAdditionally is true
        // only when the user had no premium and the product includes it.
        val alreadyHasPremium = profilesUseCase.getCustomerType().isPremium()
        val includesPremium = params.product.includesPremium
        val premiumAdditionally = !alreadyHasPremium && includesPremium
        // The subscription is marked changed and heartbeating and main pages are refreshed before
        // analytics and the label, so the next screen sees updated access.
        changedSubscriptionMemoryCache.setSubscriptionChanged(params.product.subjectID)
        // рестартим остукивание
        HeartBeatWorker.restartHeartbeating(workManager)
        // сразу обновляем доступный пользователю контент
        huaweiApi.updateMainPagesMgw()
        // SUBSCRIBE_ALL_QUALITY is reported as a subscription event; every other final type is
        // reported as a purchase.
        when (params.product.finalType) {
            FinalType.SUBSCRIBE_ALL_QUALITY -> {
                analyticService.onSubscribeSuccess(
                    params.productDetails?.contentName,
                    params.product.priceKopeikas,
                    params.product.currentContentId,
                    params.productDetails?.code,
                    params.promocode.orEmpty(),
                    "qr",
                    params.product.name,
                    params.product.id,
                )
            }
            else -> {
                // The content type comes from the details code. A code containing "film" gives
                // "movie", one containing "season" or "serial" gives "serial", any other gives
                // "undefined", and a null code stays null.
                val contentType = params.productDetails?.code?.let { code ->
                    when {
                        code.contains("film") -> "movie"
                        code.contains("season") || code.contains("serial") -> "serial"
                        else -> "undefined"
                    }
                }
                // The when is exhaustive over FinalType. UNDEFINED, and the subscription case that
                // this branch never reaches, map to an empty string.
                val purchaseType = when (params.product.finalType) {
                    FinalType.SUBSCRIBE_ALL_QUALITY, FinalType.UNDEFINED -> ""
                    FinalType.RENT_TVOD_SD -> "Напрокат в SD"
                    FinalType.RENT_TVOD_HD -> "Напрокат в HD"
                    FinalType.RENT_TVOD_4K -> "Напрокат в 4K"
                    FinalType.BUY_EST_SD -> "Купить в SD"
                    FinalType.BUY_EST_HD -> "Купить в HD"
                    FinalType.BUY_EST_4K -> "Купить в 4K"
                }
                analyticService.onPurchaseSuccess(
                    params.product.priceKopeikas,
                    params.productDetails?.contentName,
                    params.product.currentContentId,
                    params.productDetails?.code,
                    contentType,
                    purchaseType,
                    params.promocode.orEmpty(),
                    "qr",
                    null,
                    null,
                )
            }
        }
        // The done label is published last, after all side effects and analytics, and carries
        // premiumAdditionally for the caller.
        publish(
            Label.ProductPurchaseDone(
                params.product.id,
                params.productDetails?.id,
                premiumAdditionally
            )
        )
    }
}
