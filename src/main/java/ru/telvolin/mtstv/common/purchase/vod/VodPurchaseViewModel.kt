/*
 * Runs the purchase flow for a VOD item or subscription. It loads priced products for the content
 * in productDetails, builds a purchase config for the chosen product, and pays by VPS account, by
 * one of the MTS payment methods, or through a QR screen for a new card. Results reach the UI
 * through LiveData fields, while Rx chains live in disposables and coroutines in viewModelScope.
 * selectProductToPurchase posts the config to liveProductToPurchase, which the payment, check and
 * error-analytics paths then read with !!. Every successful payment ends in successfulPayment,
 * which sends analytics, updates local purchase and subscription state, and then returns to the TV
 * player or to the content screen.
 */
package ru.telvolin.mtstv.common.purchase.vod

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import atv.version.mts.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.ExternalPurchaseParams
import ru.telvolin.feature_purchases_api.PaymentMethodParams
import ru.telvolin.feature_purchases_api.pay_using_qr.PayUsingQrScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaPurchaseErrorEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSubscribeErrorEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ClosePurchasePopupEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ShowPurchasePopupEventBuilder
import ru.telvolin.mtstv.analytics.feature.cashback.PurchaseCashbackState
import ru.telvolin.mtstv.billing_interface.AddBinding
import ru.telvolin.mtstv.billing_interface.ConfirmPayment
import ru.telvolin.mtstv.billing_interface.DoPayment
import ru.telvolin.mtstv.billing_interface.ResendConfirmationCode
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.purchase.PromocodeViewModel
import ru.telvolin.mtstv.common.VodPurchaseScreen
import ru.telvolin.mtstv.common.utils.SingleObserverLiveEvent
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.huawei.api.data.entity.RelatedSubscriptions
import ru.telvolin.mtstv.huawei.api.data.entity.UpdateSubscriptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CreateableSubscription
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.model.payment.IsPremiumActivatedParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.CheckPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetRelatedSubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SaveDefaultPaymentMethodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriberAfterPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriptionPacketIdsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetAdjustedPricesWithPromocodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase.PurchaseConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseStateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetStateParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.IsPremiumActivatedUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.telvolin.mtstv.huawei.api.workers.HeartBeatWorker
import ru.telvolin.mtstv.mtsmoney.interaction.MMDoPayment
import ru.telvolin.mtstv.mtsmoney.interaction.SessionKiller
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.TvhMoneyAdapterRepositoryImpl
import ru.telvolin.mtstv.vpsbilling.domain.interactors.CardDateValidator
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.common.posters2.utils.onSubscribeClicked
import ru.telvolin.mtstv.common.utils.showSnackbar

/**
 * configParameterProvider must be a ConfigParameterProviderImpl and huaweiApi a HuaweiApiImpl.
 * successfulPayment casts both, so any other implementation throws ClassCastException at the end
 * of a successful payment. sessionKiller must carry a TvhMoneyAdapterRepositoryImpl for
 * killSession to work.
 */
class VodPurchaseViewModel(
    private val getPurchaseState: GetPurchaseStateUseCase,
    val getPurchaseConfig: GetPurchaseConfigUseCase,
    private val saveDefaultPaymentMethod: SaveDefaultPaymentMethodUseCase,
    internal val doCardPayment: DoPayment,
    internal val confirmPayment: ConfirmPayment,
    resendConfirmationCode: ResendConfirmationCode,
    private val checkPurchase: CheckPurchaseUseCase,
    addCardBinding: AddBinding,
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val getRelatedSubscriptions: GetRelatedSubscriptionsUseCase,
    private val getAdjustedPricesWithPromocode: GetAdjustedPricesWithPromocodeUseCase,
    private val getSubscriberPaymentConfig: GetSubscriberPaymentConfig,
    private val availableContentRepo: LocalAvailableContentRepo,
    private val updateSubscriberUseCase: UpdateSubscriberAfterPurchaseUseCase,
    private val updateSubscriptionsUseCse: UpdateSubscriptionPacketIdsUseCase,
    private val huaweiApi: HuaweiApi,
    private val isPremiumActivatedUseCase: IsPremiumActivatedUseCase,
    cardDateValidator: CardDateValidator,
    private val workManager: WorkManager,
    parentControlUseCase: ParentControlUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    private val changedSubscriptionMemoryCache: ChangedSubscriptionMemoryCache,
    internal val sessionKiller: SessionKiller,
    private val payUsingQrScreenProvider: PayUsingQrScreenProvider,
    private val epgFacade: EpgFacade,
) : PromocodeViewModel() {

    // Holds the content being bought. getGetPriceEntity, the product fetches and every analytics
    // event read it, so callers replace it before fetchProducts, fetchPaymentConfig or
    // selectProductToPurchase.
    var productDetails = ProductDetails("", "", "", "", "", "", "")

    // Set when a product is chosen and cleared after a successful payment. declineConfirmation
    // rebuilds the subscription config from it.
    internal var selectedProductForPurchase: PricedProductDom? = null

    // Set true only when selectProductToPurchase gets isAutoplay == true. declineConfirmation
    // resets it.
    internal var isAutoplayAfterPurchase = false
    // Set true by selectProductToPurchase. It is released when that chain succeeds or fails, by
    // the error callbacks of the config and product fetches, and by the card payment chain whether
    // it succeeds or fails. While it is true, further product selections are ignored.
    private var lockActions = false

    // Decides in declineConfirmation whether the config is rebuilt from the selected product
    // (SUBSCRIPTION) or refetched.
    var productType = ProductType.VOD

    val liveProducts = MutableLiveData<ProductsState>()
    val livePurchaseState = MutableLiveData<PurchaseState?>()
    val livePaymentConfirmation = MutableLiveData<PaymentConfirmState>()
    val liveProductToPurchase = MutableLiveData<PurchaseConfig>()
    // One-shot navigation events: a SingleObserverLiveEvent delivers each value to one observer,
    // unlike the plain MutableLiveData fields above.
    val liveNavigateToScreen = SingleObserverLiveEvent<VodPurchaseEvents>()
    // The card binding sent with the next MTS payment (binding in getPaymentObservable).
    // declineConfirmation posts null here.
    val liveNewCardForPay = MutableLiveData<AddBinding.Params?>()
    // Carries the channel and programId back to the player after a purchase that started from live
    // TV.
    val liveNeedBackToTvPlayer = SingleObserverLiveEvent<Pair<ChannelForPlaying, String?>>()
    private val _isSuccessfulPayment = MutableLiveData<Boolean>()
    // Exposes the same object as the private field, so outside code can also post to it. It is set
    // to true only in navigateToCompleteNewPurchaseMessage.
    val isSuccessfulPayment: MutableLiveData<Boolean> = _isSuccessfulPayment

    // Filled by fetchSubscriberPaymentConfig. It stays null until that call succeeds and is left
    // unchanged on error.
    internal var subscriberPaymentConfig: PaymentConfig? = null
    // Set from selectProductToPurchase or subscribeForProduct. A non-null value sends the user
    // back to the player after payment instead of to the content screen.
    private var channel: ChannelForPlaying? = null
    private var programId: String? = null

    init {
        // Runs once at creation with no callback. Its errors are swallowed, so the config may
        // still be null when the UI first reads it.
        fetchSubscriberPaymentConfig(null)
    }

    // No products mean no content for the price entity; otherwise they are posted and the entered promocode is checked
    // against them. On error nothing is posted to liveProducts; the action lock is only released.
    override fun fetchProducts() {
        // Built from productDetails at call time, so the product list matches whatever content is
        // set at that moment.
        val params = getGetPriceEntity()
        disposables.add(
            vodDetailsUseCase.getAdjustedProductsWithSubscribed(
                params,
                promocode,
                productDetails.originalVodId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { productsState ->
                        if (productsState.isEmpty()) {
                            // NoContent is keyed by the content id from the price entity, which is
                            // an empty string when productDetails.id is null.
                            livePurchaseState.postValue(PurchaseState.NoContent(params.id))
                        } else {
                            liveProducts.postValue(productsState)
                            checkPromocode(promocode, productsState)
                        }
                    },
                    { lockActions = false }
                )
        )
    }

    // Resolves which promocode goes with a payment. If livePromocode holds a code that is not
    // ACTIVATED, the result is null even when the product carries its own activePromoCode. If the
    // code is activated and one of its productDiscounts has this product's id, the entered code
    // wins. In every other case, including no entered code, the product's activePromoCode is used.
    // Example: code "X" is activated with discounts for ids A and B, and the product id is C, so
    // the result is C's activePromoCode.
    fun getPromocode(product: PricedProductDom): String? {
        val promocode = livePromocode.value
        promocode?.run {
            if (state != Promocode.State.ACTIVATED) return null
            productDiscounts.forEach { discount ->
                if (discount.id == product.id) return code
            }
        }
        return product.activePromoCode
    }

    // onSuccess runs only after the config is stored, so a callback can read
    // subscriberPaymentConfig. On error the callback is never called.
    fun fetchSubscriberPaymentConfig(onSuccess: (() -> Unit)?) {
        disposables.add(getSubscriberPaymentConfig()
            .subscribe({ config ->
                subscriberPaymentConfig = config
                onSuccess?.invoke()
            }, { })
        )
    }

    // A null productId takes the first adjusted product. Otherwise the product with the matching
    // id is taken. If nothing matches, or the list is empty, first throws NoSuchElementException,
    // which reaches the error callback and only releases lockActions. No observeOn is applied, so
    // the config is posted with postValue from the producing thread.
    fun fetchPaymentConfig(productId: String?) {
        disposables.add(
            vodDetailsUseCase.getAdjustedProducts(getGetPriceEntity(), promocode, productDetails.originalVodId)
                .map { products ->
                    products.first { productId == null || it.id == productId }
                }
                .flatMap { getPurchaseConfig(it) }
                .subscribe(
                    { liveProductToPurchase.postValue(it) },
                    { lockActions = false },
                )
        )
    }

    @SuppressLint("RxLeakedSubscription")
    fun declineConfirmation() {
        // Cancelling a confirmation drops the pending autoplay and the new-card binding before the
        // config is restored.
        isAutoplayAfterPurchase = false
        liveNewCardForPay.postValue(null)
        if (productType == ProductType.SUBSCRIPTION) {
            // For subscriptions the config is rebuilt from the product kept in
            // selectedProductForPurchase. Nothing happens if it is already null. The subscription
            // is not added to disposables.
            this.selectedProductForPurchase?.let {
                getPurchaseConfig(it)
                    .subscribe { config -> liveProductToPurchase.postValue(config) }
            }
        } else if (liveNewCardForPay.value != null) {
            // A null productId makes fetchPaymentConfig take the first adjusted product.
            fetchPaymentConfig(null)
        }
    }

    // Posts the config, leaves the screen the product was chosen on and opens the purchase (product, payment method,
    // promocode) in front. An error only releases the lock.
    fun goToPurchaseFromBlockScreen(product: PricedProductDom, productsToCancel: ArrayList<PricedProductDom>) {
        disposables.add(
            getPurchaseConfig(product).subscribe(
                { config ->
                    liveProductToPurchase.postValue(config)
                    // The current screen is exited before the purchase screen is added, so back
                    // from the purchase screen does not return to the product choice.
                    router.exit()
                    // Only the ids of the products to cancel are passed to the screen.
                    router.addFragmentInFront(VodPurchaseScreen(productDetails, null, productsToCancel.map { it.id }))
                },
                { lockActions = false }
            )
        )
    }

    // Opens the purchase flow for one product. fromScreen, fromActionId and fromActionText reach
    // sendBuyClickEvent as its productTypeRus, watchScreenReferer and banner. channel and
    // programId are kept for the return to the player after payment.
    fun selectProductToPurchase(
        product: PricedProductDom,
        isAutoplay: Boolean? = null,
        fromScreen: String? = null,
        fromActionId: String? = null,
        fromActionText: String? = null,
        channel: ChannelForPlaying? = null,
        programId: String? = null,
    ) {
        // The lock is taken before the async call, so a second call made while related
        // subscriptions load returns at once.
        if (lockActions) return
        lockActions = true
        // Stored immediately, before the related subscriptions arrive, so declineConfirmation can
        // rebuild the config even if this chain is still running.
        selectedProductForPurchase = product
        disposables.add(
            getRelatedSubscriptions(product).subscribe({ relatedSubscriptions ->
                lockActions = false
                isAutoplayAfterPurchase = isAutoplay == true
                this.channel = channel
                this.programId = programId
                sendBuyClickEvent(fromScreen, product, fromActionId, fromActionText)
                goToPurchaseFromBlockScreen(
                    product,
                    ArrayList((relatedSubscriptions as? RelatedSubscriptions.AllowedAutoCancel)?.productsToCancel.orEmpty())
                )
            }, { lockActions = false })
        )
    }

    // Requires liveProductToPurchase to hold a config, or the !! throws. The config is read once
    // at call time, so a config posted later does not change this check.
    private fun checkPayment(packetIds: Array<String>?, channel: ChannelForPlaying?, view: View?) {
        val config = liveProductToPurchase.value!!
        disposables.add(
            checkPurchase(config.product)
                .flatMap { updateSubscriberUseCase() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        liveErrorNotifier.postValue(error)
                        sendErrorEvent(config.product, error.message.orEmpty())
                    },
                    onSuccess = { successfulPayment(config, packetIds, channel, view) }
                )
        )
    }

    /** The SMS code confirmed the card payment: the purchase is checked and completed as after any payment. */
    fun onPaymentConfirmed(packetIds: Array<String>?, view: View?) = checkPayment(packetIds, null, view)

    private fun successfulPayment(
        config: PurchaseConfig,
        packetIds: Array<String>?,
        channel: ChannelForPlaying?,
        view: View?
    ) {
        val product = config.product
        // Subscriptions report onSubscribeSuccess, and every other final type reports
        // onPurchaseSuccess with cashback data.
        if (product.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
            analyticService.onSubscribeSuccess(
                productDetails.contentName,
                product.priceKopeikas,
                product.currentContentId,
                product.code.orEmpty(),
                product.activePromoCode.orEmpty(),
                getPaymentMethod(liveProductToPurchase.value!!.paymentMethod, doCardPayment),
                product.name,
                product.id
            )
        } else {
            // toBooleanStrictOrNull accepts only the exact strings "true" and "false". Example:
            // "TRUE" gives null, which becomes false, so cashback state is still reported.
            val hideCashback = (configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("moneta_cashback_hide")
                .toBooleanStrictOrNull() ?: false
            // Example: loyalty is available and useCashback is false, so the state is AVAILABLE.
            // If moneta_cashback_hide is "true", the state is null whatever the loyalty flags are.
            val cashbackState = when {
                hideCashback -> null
                config.isLoyaltyAvailable && config.useCashback -> PurchaseCashbackState.USED
                config.isLoyaltyAvailable -> PurchaseCashbackState.AVAILABLE
                else -> PurchaseCashbackState.NOT_AVAILABLE
            }
            // The cashback amount is reported only when it was actually used. hideCashback hides
            // the state but not this value.
            val cashback = if (config.isLoyaltyAvailable && config.useCashback) config.availableCashbackValue else null
            val code = product.code.orEmpty()
            analyticService.onPurchaseSuccess(
                product.priceKopeikas,
                productDetails.contentName,
                product.currentContentId,
                code,
                getPurchaseContentType(code),
                getPurchaseOption(product.finalType),
                product.activePromoCode.orEmpty(),
                getPaymentMethod(liveProductToPurchase.value!!.paymentMethod, doCardPayment),
                cashbackState,
                cashback
            )
        }
        // Marks the content as purchased in the local repository so labels and availability update
        // before the server refresh completes.
        availableContentRepo.savePurchasedVods(listOf(product.vodIdForLabel))
        availableContentRepo.purchaseSuccess()
        // A fire-and-forget refresh of the subscriber. Its result and errors are ignored.
        disposables.add(updateSubscriberUseCase().subscribe())
        selectedProductForPurchase = null
        // The promocode was consumed by this payment, so it is cleared for the next purchase.
        removePromocode()
        // Copies the field into a local so the smart cast to non-null holds inside the coroutine.
        val channel = channel
        if (channel != null) {
            viewModelScope.launch {
                // Posted from a coroutine on viewModelScope. The player then receives the channel
                // together with the programId kept from selectProductToPurchase or
                // subscribeForProduct.
                liveNeedBackToTvPlayer.postValue(channel to programId)
            }
        } else {
            navigateToCompleteNewPurchaseMessage(product, view)
        }
        // A null packetIds array becomes a null list in the update model. The result is not
        // observed.
        disposables.add(
            updateSubscriptionsUseCse(UpdateSubscriptionModel(product.id, packetIds?.toList())).subscribe()
        )
        // Purchased is keyed by the product's currentContentId so the observer can unlock that
        // content.
        livePurchaseState.postValue(PurchaseState.Purchased(product.currentContentId))
        // Heartbeating restarts and the main pages are refreshed after every successful payment,
        // whichever screen comes next.
        HeartBeatWorker.restartHeartbeating(workManager)
        (huaweiApi as HuaweiApiImpl).updateMainPagesMgw()
    }

    private fun navigateToCompleteNewPurchaseMessage(product: PricedProductDom, view: View?) {
        // Shows the success snackbar only when a view was passed. It always returns to the screen
        // keyed by the content id, which is an empty string when productDetails.id is null.
        fun back() {
            if (view != null) {
                val message = App.instance.getString(R.string.successful_payment)
                view.showSnackbar(message)
            }
            router.backToKey(BackToKey(productDetails.id.orEmpty()))
        }

        // Posted before any navigation, including the subscription case that waits for activation.
        _isSuccessfulPayment.postValue(true)
        if (product.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
            // Premium subscriptions wait for activation before returning
            disposables.add(
                isPremiumActivatedUseCase(IsPremiumActivatedParams(product.id))
                    .subscribe({ back() }, { back() })
            )
        } else {
            back()
        }
    }

    // Requires liveProductToPurchase to hold a config, because the payment method is read from it
    // with !!.
    private fun sendErrorEvent(product: PricedProductDom, errorMessage: String) {
        val localInfoRepo = analyticService.googleAnalyticsLocalInfoRepo
        if (product.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
            val openedCardMetrics = localInfoRepo.openedCardMetrics
            // Subscription errors go out under the name "subscribe_click" with shelf and card
            // positions from the opened card, and through the AppMetrica sender taken from
            // AnalyticsSendersFactoryImpl. senders must be that implementation.
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "subscribe_click",
                    AppMetricaSubscribeErrorEventBuilder(
                        localInfoRepo.screenNameMtsOpenScreen,
                        localInfoRepo.purchaseReferer ?: "",
                        product.priceKopeikas,
                        productDetails.contentName,
                        product.currentContentId,
                        product.code.orEmpty(),
                        product.activePromoCode.orEmpty(),
                        "",
                        getPaymentMethod(liveProductToPurchase.value!!.paymentMethod, doCardPayment),
                        product.name,
                        product.id,
                        openedCardMetrics?.shelfName,
                        openedCardMetrics?.shelfIndex,
                        openedCardMetrics?.cardIndex,
                        errorMessage
                    )
                ),
                withNewSender = (analyticService.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender
            )
        } else {
            val code = product.code.orEmpty()
            // Errors for rentals and purchases are sent as "purchase_error" through the default
            // senders.
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "purchase_error",
                    AppMetricaPurchaseErrorEventBuilder(
                        localInfoRepo.screenNameMtsOpenScreen,
                        localInfoRepo.purchaseReferer ?: "",
                        product.priceKopeikas,
                        productDetails.contentName,
                        product.currentContentId,
                        code,
                        getPurchaseContentType(code),
                        getPurchaseOption(product.finalType),
                        product.activePromoCode.orEmpty(),
                        "",
                        getPaymentMethod(liveProductToPurchase.value!!.paymentMethod, doCardPayment),
                        errorMessage
                    )
                )
            )
        }
    }

    // Card payments are reported as "mts_money" when the card payment implementation is
    // MMDoPayment, and as "vps" otherwise. A null or unlisted method gives an empty string.
    private fun getPaymentMethod(method: PaymentMethod?, paymentMethod: DoPayment): String = when (method) {
        is PaymentMethod.InApp -> "inapp"
        is PaymentMethod.Card -> if (paymentMethod is MMDoPayment) "mts_money" else "vps"
        is PaymentMethod.Account, is PaymentMethod.VpsAccount -> "account"
        else -> ""
    }

    // A substring match on the product code, checked in order. Example: "film_season" contains
    // "film", so it gives "movie". "serial_12" gives "serial", and a code with neither word gives
    // "undefined".
    private fun getContentType(code: String): String = when {
        code.contains("film") -> "movie"
        code.contains("season") || code.contains("serial") -> "serial"
        else -> "undefined"
    }

    // This and the next two getters return the same LiveData objects as the live* fields, not
    // copies.
    val products: MutableLiveData<ProductsState> get() = liveProducts

    val purchaseState: MutableLiveData<PurchaseState?> get() = livePurchaseState

    val routeToVodPurchaseScreen: SingleObserverLiveEvent<VodPurchaseEvents> get() = liveNavigateToScreen

    // The content kind the purchase analytics report for a product code: "movie", "serial" or
    // "undefined".
    private fun getPurchaseContentType(code: String): String = getContentType(code)

    // How the product is bought: a subscription, a rental (TVOD) or a purchase to own (EST).
    private fun getPurchaseOption(finalType: FinalType): String = when (finalType) {
        FinalType.SUBSCRIBE_ALL_QUALITY -> "subscription"
        FinalType.RENT_TVOD_SD, FinalType.RENT_TVOD_HD, FinalType.RENT_TVOD_4K -> "rent"
        FinalType.BUY_EST_SD, FinalType.BUY_EST_HD, FinalType.BUY_EST_4K -> "buy"
        FinalType.UNDEFINED -> "undefined"
    }

    // A null id or mediaId becomes an empty string, while code is passed as it stands.
    fun getGetPriceEntity() =
        GetPriceEntity(productDetails.id.orEmpty(), productDetails.mediaId.orEmpty(), productDetails.code)

    fun navigateToQrPayment(
        purchaseType: PurchaseConfig,
        watchScreenReferer: String?,
        banner: String?
    ) {
        // Only SUBSCRIBE_ALL_QUALITY counts as a subscription on the QR screen. Rentals and
        // purchases of every quality are sent as MOVIE.
        val contentType = when (purchaseType.product.finalType) {
            FinalType.SUBSCRIBE_ALL_QUALITY -> ContentType.SUBSCRIPTION
            else -> ContentType.MOVIE
        }
        router.navigateTo(
            payUsingQrScreenProvider.provideAddCardQrFragment(
                ExternalPurchaseParams(
                    product = purchaseType.product,
                    details = productDetails,
                    contentType = contentType,
                    paymentMethodParams = PaymentMethodParams.fromPaymentMethod(purchaseType.paymentMethod!!),
                    promocode = getPromocode(purchaseType.product),
                    loyalty = if (purchaseType.useCashback && !purchaseType.product.hasTrials) purchaseType.availableCashbackValue else null,
                    useCashback = purchaseType.useCashback
                ),
                PurchaseFromAnalyticsData("pay_confirmation", banner.orEmpty(), watchScreenReferer.orEmpty()),
                purchaseType.paymentMethod!!,
                purchaseType.isLoyaltyAvailable,
                purchaseType.useCashback
            )
        )
    }

    // Builds the payment request for the MTS payment methods and runs the suspend doCardPayment on
    // Dispatchers.IO as an Rx Single. The Single is lazy, so nothing is charged until it is
    // subscribed.
    fun getPaymentObservable(purchaseConfig: PurchaseConfig, clientTerminalId: String) = run {
        // A content code is sent only for TVOD and EST products. Subscriptions and other
        // consumption models send null.
        val contentCode = when (purchaseConfig.product.consumptionModel) {
            ConsumptionModel.TVOD, ConsumptionModel.EST -> purchaseConfig.product.code
            else -> null
        }

        // Only Card and Account methods carry an id. Any other method sends an empty id.
        val paymentMethodId = when (purchaseConfig.paymentMethod) {
            is PaymentMethod.Card -> (purchaseConfig.paymentMethod as PaymentMethod.Card).id
            is PaymentMethod.Account -> (purchaseConfig.paymentMethod as PaymentMethod.Account).id
            else -> ""
        }

        val params = DoPayment.Params(
            planId = purchaseConfig.product.id,
            contentId = contentCode,
            amount = purchaseConfig.product.priceKopeikas,
            priceKopeik = purchaseConfig.product.priceKopeikas,
            promocode = getPromocode(purchaseConfig.product),
            paymentMethodId = paymentMethodId,
            confirmation = clientTerminalId,
            isVodRU = true,
            binding = liveNewCardForPay.value,
            cashback = if (purchaseConfig.useCashback && !purchaseConfig.product.hasTrials) purchaseConfig.availableCashbackValue else null,
            useCashback = purchaseConfig.useCashback,
        )
        rxSingle(Dispatchers.IO) { doCardPayment(params) }
    }

    override fun updateProducts() {
        fetchProducts()
    }

    // Requires a config in liveProductToPurchase. Only VpsAccount, MtsPaymentMethod and NewCard
    // are handled, and any other method does nothing. channel and programId are stored first, so
    // they override the values kept by selectProductToPurchase.
    fun subscribeForProduct(
        clientTerminalId: String,
        packetIds: Array<String>?,
        channel: ChannelForPlaying?,
        programId: String?,
        view: View?,
        watchScreenReferer: String?,
        banner: String?
    ) {
        val config = liveProductToPurchase.value!!
        this.channel = channel
        this.programId = programId
        val paymentMethod = config.paymentMethod
        // VPS account purchases create a subscription on the backend, then confirm it with
        // checkPurchase. Unlike checkPayment, this path does not refresh the subscriber before
        // successfulPayment and does not post the error to liveErrorNotifier.
        if (paymentMethod is PaymentMethod.VpsAccount) {
            val product = config.product
            val subscription = CreateableSubscription(
                product.id,
                product.priceKopeikas,
                product.code.takeUnless { product.finalType == FinalType.SUBSCRIBE_ALL_QUALITY },
                null,
                clientTerminalId,
                getPromocode(product),
            )
            disposables.add(
                vodDetailsUseCase.subscribeForProduct(subscription)
                    .flatMap { checkPurchase(liveProductToPurchase.value!!.product) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { successfulPayment(config, packetIds, channel, view) },
                        { error -> sendErrorEvent(product, error.message.orEmpty()) }
                    )
            )
        } else if (paymentMethod is PaymentMethod.MtsPaymentMethod) {
            val product = config.product
            disposables.add(
                getPaymentObservable(config, clientTerminalId)
                    // The payment's Result: a refused payment is this chain's error.
                    .map { it.getOrThrow() }
                    .doOnEvent { _, _ ->
                        lockActions = false
                    }
                    .subscribeBy(
                        onError = { error ->
                            // A failed card payment is shown (unless it names a daily tariff
                            // period), the promocode is dropped and the purchase screens close.
                            if (error.message?.contains("tariffPeriod=DAILY") != true) liveErrorNotifier.postValue(error)
                            sendErrorEvent(product, error.message.orEmpty())
                            removePromocode()
                            router.backToKey(BackToKey(productDetails.id.orEmpty()))
                        },
                        onSuccess = { checkPayment(packetIds, channel, view) }
                    )
            )
        } else if (paymentMethod is PaymentMethod.NewCard) {
            // A new card is paid through the QR screen, which takes over the rest of the flow.
            navigateToQrPayment(config, watchScreenReferer, banner)
        }
    }

    // On error the state becomes null, which observers receive the same way as a real state.
    fun updatePaymentState(isSubscription: Boolean) {
        disposables.add(
            getPurchaseState.invoke(
                GetStateParams(
                    isSubscription = isSubscription,
                    priceEntity = getGetPriceEntity()
                )
            ).subscribe(
                {
                    livePurchaseState.postValue(it)
                },
                {
                    livePurchaseState.postValue(null)
                }
            )
        )
    }

    fun updatePurchaseProduct() {
        // Requires a config in liveProductToPurchase. The adjusted prices are discarded, and only
        // an error has an effect: it releases lockActions.
        disposables.add(
            getAdjustedPricesWithPromocode(null, listOf(liveProductToPurchase.value!!.product))
                .subscribe({ }, { lockActions = false })
        )
    }

    fun sendBuyClickEvent(
        productTypeRus: String?,
        product: PricedProductDom,
        watchScreenReferer: String?,
        banner: String?
    ) {
        // A missing product code gives the content type "undefined".
        val screenType = getContentType(product.code ?: "")
        if (product.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
            // Subscription clicks report the raw watchScreenReferer and banner. The rental and
            // purchase branch reports the referer as fromScreen and the product type as offerType.
            analyticService.onSubscribeClicked(
                product.id,
                product.name,
                product.priceKopeikas,
                productDetails.contentName,
                product.currentContentId,
                product.code.orEmpty(),
                screenType,
                watchScreenReferer,
                banner,
                hasTrials = product.hasTrials
            )
        } else {
            val code = product.code.orEmpty()
            analyticService.onVodBuyClick(
                filmName = productDetails.contentName,
                fromScreen = watchScreenReferer.orEmpty(),
                productId = product.id,
                cost = product.priceKopeikas,
                contentId = product.currentContentId,
                product = code,
                vendor = getPurchaseContentType(code),
                offerType = productTypeRus ?: "",
                country = null,
                purchaseOption = getPurchaseOption(product.finalType)
            )
        }
    }

    /** Closes the MTS money payment session of an unfinished purchase; other repositories have none. */
    fun killSession() {
        // Runs on viewModelScope, so the session deletion is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            with(sessionKiller) {
                // The flag is the MTS money switch the session killer is built with.
                if (shouldKillSharedTokensOnLogout) {
                    // The current TV token identifies the session that deleteSession removes.
                    // tvhMoneyAdapterRepository must be a TvhMoneyAdapterRepositoryImpl for the
                    // cast to succeed.
                    val token = tvhTokensRepo.getTvhToken()
                    (tvhMoneyAdapterRepository as TvhMoneyAdapterRepositoryImpl).api.deleteSession(token)
                }
            }
        }
    }

    fun sendPurchasePopupShow(popupName: String) {
        // The price is null when no config has been posted yet, so the popup can be reported
        // before a product is chosen.
        val product = (liveProductToPurchase.value?.product)
        val builder = ShowPurchasePopupEventBuilder(
            popupName,
            analyticService.googleAnalyticsLocalInfoRepo.purchaseReferer ?: "",
            product?.priceKopeikas,
            productDetails.contentName,
            productDetails.id,
            productDetails.code,
            getContentType(productDetails.code.orEmpty())
        )
        // Content id, code and type come from productDetails, not from the product, so the event
        // reflects the content even when no product is selected.
        analyticService.maybeSendEvent(analyticService.getEventBuilder("popup_show", builder))
    }

    fun sendPurchasePopupClose(
        popupName: String,
        popupAction: String,
        banner: String? = null,
        screenLocation: String? = null
    ) {
        // Like the show event, this reports price only once a config exists, and adds the action,
        // banner and screen location.
        val product = (liveProductToPurchase.value?.product)
        val builder = ClosePurchasePopupEventBuilder(
            popupName,
            analyticService.googleAnalyticsLocalInfoRepo.purchaseReferer ?: "",
            product?.priceKopeikas,
            productDetails.contentName,
            productDetails.id,
            productDetails.code,
            getContentType(productDetails.code.orEmpty()),
            popupAction,
            banner,
            screenLocation
        )
        analyticService.maybeSendEvent(analyticService.getEventBuilder("popup_close", builder))
    }

    fun sendPopupShow() {
        // Reports the authorization popup shown before playback, with the content type derived
        // from the content code.
        analyticService.sendPopupShow(
            null,
            "authorization_before_watch",
            productDetails.contentName,
            productDetails.id,
            productDetails.code,
            getContentType(productDetails.code.orEmpty()),
        )
    }

    fun sendPopupClose(popupAction: String, banner: String?, screenUrl: String?) {
        // Reports how the authorization popup before playback was closed, with banner and screen
        // URL. Its null arguments fill the slots this popup does not use.
        analyticService.sendPopupClose(
            "authorization_before_watch",
            popupAction,
            null,
            banner,
            screenUrl,
            null,
            productDetails.contentName,
            productDetails.id,
            productDetails.code,
            getContentType(productDetails.code.orEmpty()),
        )
    }

    companion object
}
