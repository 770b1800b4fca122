/*
 * Runs the logic behind a product selection screen as an MVIKotlin executor: actions and intents
 * come in, state changes go out as dispatched Msg values, and one-off events go out as published
 * labels. Products are loaded through one of four sources chosen by the InitialParams subtype, and
 * are loaded again with a promocode when the user enters one. Purchase config requests pass
 * through a shared flow debounced by 500 ms, and each new request cancels the one still running,
 * so only the latest product's config reaches the state. Buying a product builds a
 * NavigateToPurchase label with the payment method, promocode and a computed cashback amount.
 */
package ru.telvolin.feature_purchases.features.select_product

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.telvolin.feature_purchases.domain.GetProductsByIdsUseCase
import ru.telvolin.feature_purchases.domain.PromocodeProductsUseCase
import ru.telvolin.feature_purchases.domain.swap.useCases.GetProductsForPurchaseUseCaseSwap
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Action
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Intent
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Msg
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.feature_purchases.features.select_product.models.ContentDetailedParams
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductIdInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.PromocodeInitialParams
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct.RootProductsGroup
import ru.telvolin.feature_purchases_api.PaymentMethodParams
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.huawei.api.data.entity.DiscountInfo
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.Account
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.Card
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.NewCard
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.VpsAccount
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.exceptions.BlockedProductException
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import timber.log.Timber

/**
 * Every coroutine runs in a scope built from the main dispatcher, a handler that logs uncaught
 * errors, and a SupervisorJob, so one failed child does not cancel the scope or its other
 * children.
 */
internal class SelectProductExecutor(
    private val getProductsForPurchaseUseCase: GetProductsForPurchaseUseCaseSwap,
    private val getProductsByIdsUseCase: GetProductsByIdsUseCase,
    private val promocodeProductsUseCase: PromocodeProductsUseCase,
    parentControlUseCase: ParentControlUseCase,
    private val getPurchaseConfig: GetPurchaseConfigUseCase,
    getDeviceType: GetDeviceType,
    private val mainDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext
) : CoroutineExecutor<Intent, Action, State, Msg, Label>(
    mainDispatcher + CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    } + SupervisorJob()
) {

    // Takes every dependency from the factory except getProductsByIdsUseCase, which is passed in
    // separately.
    constructor(factory: SelectProductStoreFactory, getProductsByIdsUseCase: GetProductsByIdsUseCase) : this(
        factory.getProductsForPurchaseUseCase, getProductsByIdsUseCase, factory.promocodeProductsUseCase,
        factory.parentControlUseCase, factory.getPurchaseConfig, factory.getDeviceType,
        factory.mainDispatcher, factory.ioDispatcher
    )

    private val launcherPromocodeAvailablePlatforms = listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET)

    // With no replay and no buffer, emit suspends until the collector started in init takes the
    // value.
    private val updatePaymentInfoFlow = MutableSharedFlow<PricedProductDom>()
    // Keyed by product id and filled by RequestPurchaseConfig; it is cleared whenever an entered
    // promocode produces discounts.
    private val purchaseConfigsCache: MutableMap<String, GetPurchaseConfigUseCase.PurchaseConfig> = mutableMapOf()
    // A plain list, so the same product id can appear more than once.
    private val blockedConfigs = mutableListOf<String>()

    // заблокированный продукт запоминается, остальные ошибки пробрасываются дальше
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable !is BlockedProductException) throw throwable
        // productId is nullable; a blocked exception without an id still shows the PIN dialog and
        // marks the config as updating.
        throwable.productId?.let { blockedConfigs.add(it) }
        publish(Label.SelectProductLabel.ShowPinDialog)
        dispatch(Msg.PurchaseConfigUpdating)
    }

    // Holds the request for the most recent product, so PaymentInfoCollector can cancel it when a
    // newer product arrives.
    private var updatePaymentInfoJob: Job? = null

    init {
        // Lives as long as the executor's scope; debounce keeps only the last product of each
        // burst, e.g. product A at 0 ms and B at 300 ms leads to one request, for B, at about 800
        // ms.
        scope.launch {
            updatePaymentInfoFlow
                .debounce(500L)
                .collect(PaymentInfoCollector())
        }
    }

    override fun executeAction(action: Action) {
        val getState = { state() }
        when (action) {
            is Action.Initialize -> {
                scope.launch {
                    // Runs alongside the product fetch, so its message can arrive before or after
                    // ProductsLoaded; if fetchProducts throws, the outer coroutine fails into the
                    // logging handler, this child is cancelled and no ProductsLoaded is sent.
                    launch {
                        val available = checkPaymentMethodSelectionAvailable()
                        dispatch(Msg.IsPaymentMethodSelectionAvailable(available))
                    }
                    val products = fetchProducts(action.initialParams, null)
                    dispatch(Msg.ProductsLoaded(products))
                    // Sent only after products were loaded successfully.
                    publish(Label.SelectProductLabel.ShowPinDialog)
                }
            }
        }
    }

    override fun executeIntent(intent: Intent) {
        // A lambda rather than a value, so each call reads the current state, including changes
        // made by an earlier dispatch in the same branch.
        val getState = { state() }
        when (intent) {
            is Intent.HandleCashbackClicked -> dispatch(Msg.CashbackUsageChanged(!getState().isLoyaltyActive))

            is Intent.HandleProductSelected -> if (getState().options !is PurchaseOptions.PurchaseOptionsUpdating) {
                // Selections are ignored while options are updating; with a PIN required, the
                // product is dispatched and ValidParentControlPin later buys
                // state.lastSelectedProduct.
                if (getState().isAskPinToPay) {
                    publish(Label.SelectProductLabel.ShowPinDialog)
                    dispatch(Msg.ProductSelectedForPurchase(intent.product))
                } else {
                    purchaseProduct(getState(), intent.product)
                }
            }

            is Intent.HandlePaymentMethodChanged -> {
                dispatch(Msg.PaymentMethodChanged(intent.paymentMethod))
                publish(Label.SelectPaymentMethodLabel.OnPaymentMethodSelected(intent.paymentMethod))
            }

            is Intent.HandlePromocodeEntered -> {
                // Read before launching, so the fetch uses the params current when the intent
                // arrived.
                val initialParams = getState().initialParams
                val promocode = intent.promocode
                scope.launch {
                    val products = fetchProducts(initialParams, promocode)
                    val discountInfoList = products.mapNotNull {
                        // A product counts as discounted only with a non-empty no-discount price
                        // and a non-blank active promocode; its price is rounded with
                        // Utils.roundPrice.
                        if (it.priceNoDiscount.isNotEmpty() && !it.activePromoCode.isNullOrBlank()) {
                            DiscountInfo(it.id, Utils.roundPrice(it.price), it.priceNoDiscount)
                        } else null
                    }
                    if (discountInfoList.isNotEmpty()) {
                        publish(Label.PromocodeLabel.PromocodeApplied(promocode))
                        // Runs before the new products are dispatched, so configs cached for
                        // earlier products are dropped.
                        purchaseConfigsCache.clear()
                        dispatch(
                            Msg.DispatchPromocodeApplied(
                                Promocode(promocode, Promocode.State.ACTIVATED, "", discountInfoList),
                                products
                            )
                        )
                    } else {
                        val isTrialPromocode = products.find { it.hasTrials } != null
                        // Rejection is published except when the code is empty and some product
                        // has trials; e.g. an empty code with a trial product stays silent, while
                        // an empty code without trials publishes IncorrectPromocode("").
                        if (!isTrialPromocode || promocode.isNotEmpty()) {
                            publish(Label.PromocodeLabel.IncorrectPromocode(promocode))
                        }
                    }
                }
            }

            is Intent.HandleGroupSelected -> dispatch(Msg.ProductsGroupSelected(intent.groupId))
            is Intent.HandleBackPressed -> {
                // At the root group back leaves the screen; inside a group it only clears the
                // selected group.
                if (getState().selectedGroup == RootProductsGroup) {
                    publish(Label.SelectProductLabel.OnExit(intent.analyticsAction))
                } else {
                    publish(Label.SelectProductLabel.OnProductGroupBackNavigation(intent.analyticsAction))
                    dispatch(Msg.ProductsGroupSelected(groupId = null))
                }
            }
            is Intent.UpdatePaymentTools -> {
                scope.launch {
                    // emit can suspend until the collector receives, so it runs in its own
                    // coroutine and does not block executeIntent.
                    updatePaymentInfoFlow.emit(intent.product)
                }
            }
            Intent.ValidParentControlPin -> {
                scope.launch {
                    // State is read when the coroutine starts, not when the intent arrived.
                    val state = getState()
                    state.lastSelectedProduct?.let { purchaseProduct(state, it) }
                }
            }
        }
    }

    // Publishes a purchase label only for VpsAccount, NewCard, Account or Card, or for
    // NotAvailable when options are PurchaseOptionsNotAvailable; any other combination publishes
    // nothing.
    private fun purchaseProduct(
        state: State,
        product: PricedProductDom
    ) {
        val paymentMethod = state.selectedPaymentMethod
        var syntheticEvent: Label.SelectProductLabel.NavigateToPurchase? = null
        if (paymentMethod is VpsAccount || paymentMethod is NewCard || paymentMethod is Account || paymentMethod is Card) {
            val options = state.options
            val loadedOptions = if (options is PurchaseOptions.PurchaseOptionsLoaded) options else null
            // Cashback is used only when the user turned it on and loaded options report it as
            // available; options that are not loaded count as unavailable.
            val withLoyalty = state.isLoyaltyActive && loadedOptions?.isLoyaltyAvailable == true
            // Null means cashback is off; 0 means it is on but there is no loyalty data or the
            // user is not registered.
            val cashBackValues = if (!withLoyalty) {
                null
            } else {
                val loyalty = loadedOptions?.loyalty
                if (loyalty != null && loyalty.isUserRegistered) {
                    // (цена товара * % прогрессивного возврата (repayment ratio)) <= доступного кешбека
                    val maxPubBonus = (product.price * loyalty.repaymentRatio).toInt()
                    // доступный кэшбэк
                    val userBonus = loyalty.cashbackValue.toInt()
                    // Worked example: price 100.0, ratio 0.3 and cashback 50 give 30, leaving 70
                    // to pay; price 10.0, ratio 1.0 and cashback 20 give 10, then 9, so at least 1
                    // stays to pay; price 0.5 gives 0, then -1, clamped back to 0.
                    var bonus = min(maxPubBonus, userBonus)
                    if (product.price - bonus < 1.0) --bonus
                    if (bonus < 0) bonus = 0
                    bonus
                } else 0
            }
            // A promocode applied in state takes precedence over the product's own active
            // promocode.
            val promocode = state.promoCode?.code ?: product.activePromoCode
            syntheticEvent = Label.SelectProductLabel.NavigateToPurchase(
                params = PurchaseParams(
                    initialParams = state.initialParams,
                    product = product,
                    paymentMethodParams = PaymentMethodParams.fromPaymentMethod(state.selectedPaymentMethod),
                    promocode = promocode,
                    loyalty = cashBackValues,
                    useCashback = withLoyalty
                ),
                paymentMethod = state.selectedPaymentMethod,
                isLoyaltyActive = state.isLoyaltyActive,
                isLoyaltyAvailable = loadedOptions?.isLoyaltyAvailable ?: false
            )
        } else if (paymentMethod == PaymentMethod.NotAvailable) {
            // With no payment method, the purchase goes ahead without promocode or cashback, and
            // only when options confirm nothing is available.
            if (state.options is PurchaseOptions.PurchaseOptionsNotAvailable) {
                syntheticEvent = Label.SelectProductLabel.NavigateToPurchase(
                    params = PurchaseParams(
                        initialParams = state.initialParams,
                        product = product,
                        paymentMethodParams = PaymentMethodParams.fromPaymentMethod(PaymentMethod.NotAvailable),
                        promocode = null,
                        loyalty = null,
                        useCashback = false
                    ),
                    paymentMethod = state.selectedPaymentMethod,
                    isLoyaltyActive = state.isLoyaltyActive,
                    isLoyaltyAvailable = false
                )
            }
        }
        syntheticEvent?.let { publish(it) }
    }

    private inner class PaymentInfoCollector : FlowCollector<PricedProductDom> {
        override suspend fun emit(value: PricedProductDom) {
            // Cancelling the previous request keeps an older product's config from being
            // dispatched after a newer one.
            if (updatePaymentInfoJob?.isActive == true) {
                updatePaymentInfoJob!!.cancel()
            }

            // The handler only records BlockedProductException; other errors are rethrown from it.
            updatePaymentInfoJob = scope.launch(exceptionHandler) {
                RequestPurchaseConfig(value)()
            }
        }
    }

    private inner class RequestPurchaseConfig(private val product: PricedProductDom) {
        suspend operator fun invoke() {
            // The request runs on the io dispatcher; a blocked product gives null silently, while
            // any other error first publishes OnError on the main dispatcher and then gives null.
            val config: GetPurchaseConfigUseCase.PurchaseConfig? = withContext(ioDispatcher) {
                try {
                    getPurchaseConfig(product).await()
                } catch (e: BlockedProductException) {
                    null
                } catch (e: Throwable) {
                    withContext(mainDispatcher) {
                        publish(Label.SelectProductLabel.OnError(e))
                    }
                    null
                }
            }
            // Null from either failure path leads to the same result: PIN dialog plus
            // PurchaseConfigUpdating.
            if (config != null) {
                purchaseConfigsCache[product.id] = config
                dispatch(Msg.PurchaseConfigLoaded(config))
            } else {
                publish(Label.SelectProductLabel.ShowPinDialog)
                dispatch(Msg.PurchaseConfigUpdating)
            }
        }
    }

    // The when needs no else, so these four subtypes cover every InitialParams;
    // ProductInitialParams and PromocodeInitialParams ignore promocodeName.
    private suspend fun fetchProducts(params: InitialParams, promocodeName: String?): List<PricedProductDom> {
        return when (params) {
            is ContentDetailedParams -> fetchContentProducts(params, promocodeName)
            is PromocodeInitialParams -> fetchPromocodeProducts(params)
            is ProductInitialParams -> listOf(params.product)
            is ProductIdInitialParams -> fetchProductById(params, promocodeName)
        }
    }

    private suspend fun fetchContentProducts(params: ContentDetailedParams, promocode: String?): List<PricedProductDom> {
        val useCaseParams = GetProductsForPurchaseUseCaseSwap.Params(params, promocode)
        // A failed result becomes an empty list, while the promocode and id fetchers throw through
        // getOrThrow.
        return getProductsForPurchaseUseCase.invoke(useCaseParams).getOrNull() ?: listOf()
    }

    private suspend fun fetchPromocodeProducts(params: PromocodeInitialParams): List<PricedProductDom> {
        val products = promocodeProductsUseCase(params.promocode).getOrThrow()

        // Dispatches on the main dispatcher with an empty discount list, before Initialize
        // dispatches ProductsLoaded with the same products.
        withContext(mainDispatcher) {
            dispatch(
                Msg.DispatchPromocodeApplied(
                    Promocode(params.promocode, Promocode.State.ACTIVATED, "", emptyList()),
                    products
                )
            )
        }
        return products
    }

    private suspend fun fetchProductById(params: ProductIdInitialParams, promocodeName: String?): List<PricedProductDom> {
        // Requests the single product id with the entered promocode.
        return getProductsByIdsUseCase(GetProductsByIdsUseCase.Params(listOf(params.productId), promocodeName, false)).getOrThrow()
    }

    // Returns true on every call.
    private suspend fun checkPaymentMethodSelectionAvailable(): Boolean = withContext(ioDispatcher) {
        App.getInstance()
        true
    }
}
