/*
 * Builds the purchase screen for one product by turning each purchase config from the view model
 * into an ordered list of action rows (product, optional terms, payment method, optional promo
 * code, optional cashback switch) and submitting it to the adapter. Each config also stores the
 * consumption model and whether purchase is possible, which the click handlers and
 * goBuyNextStepConfirmOrNotAvailable read later. A promo code change re-requests the config and
 * updates the promo row in place. A cashback toggle posts a changed copy of the config so the list
 * is rebuilt. Clicks open other screens or start the purchase, sometimes after a PIN prompt.
 */
package ru.telvolin.mtstv.common.purchase.vod

import atv.version.mts.R

import io.reactivex.internal.functions.Functions

import org.koin.android.ext.android.inject

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.ConfirmSubscriptionScreen
import ru.telvolin.mtstv.common.NotAvailableSubscriptionScreen
import ru.telvolin.mtstv.common.PaymentMethodSelectionScreen
import ru.telvolin.mtstv.common.PromoCodeScreen
import ru.telvolin.mtstv.common.TermsOfUseScreenWithoutSettings
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.purchase.AgreementAction
import ru.telvolin.mtstv.common.purchase.BasePurchaseFragment
import ru.telvolin.mtstv.common.purchase.PaymentMethodAction
import ru.telvolin.mtstv.common.purchase.ProductAction
import ru.telvolin.mtstv.common.purchase.PromocodeAction
import ru.telvolin.mtstv.common.purchase.PurchaseAction
import ru.telvolin.mtstv.common.purchase.SwitchCashbackUsageAction
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.vpsbilling.network.VpsApiException
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.exceptions.MoneyException
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.utils.nonNull
import ru.telvolin.mtstv.huawei.api.utils.kopeikasToRubDouble

class VodPurchaseFragment : BasePurchaseFragment() {

    companion object;

    /**
     * Kept as one shared instance so the promocode observer can change its fields and find its row
     * with indexOf. It is created in initViewModel and set to null in onDestroyView.
     */
    private var promocodeAction: PromocodeAction? = null
    /**
     * Holds the latest config's consumption model and is null until the first config arrives. It
     * picks popupName and the analytics source and is passed to the confirm screen.
     */
    private var consumptionModel: ConsumptionModel? = null
    /**
     * Null until the first config arrives. goBuyNextStepConfirmOrNotAvailable proceeds only when
     * this is exactly true, so null acts like false.
     */
    private var canPurchase: Boolean? = null
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val deviceIdProvider: DeviceIdProvider by inject()
    private val deviceTypeProvider: GetDeviceType by inject()
    /**
     * Read once when the fragment is built. It decides whether the terms row is shown and whether
     * the promo row is allowed.
     */
    private val deviceType: BoxDeviceType = deviceTypeProvider.getUnsafeDeviceType()

    override fun initViewModel() {
        super.initViewModel()

        binding.headerName.text = getString(R.string.purchasing)

        // The promo row starts DISABLED. The livePromocode observer overwrites its discount and
        // state.
        promocodeAction = PromocodeAction(
            getString(R.string.promocode),
            Promocode.State.DISABLED,
            "",
        )

        // VpsApiException and MoneyException give their own messages. Any other error, or a null
        // message from those, shows the prefix plus the throwable's message. No snackbar is shown
        // when there is no view.
        vm.errors.observe(viewLifecycleOwner) { t ->
            val message = when (t) {
                is VpsApiException -> {
                    t.errorMessage
                }

                is MoneyException -> {
                    t.userMessage
                }

                else -> null
            }
            view?.let {
                it.showSnackbar(message ?: ("ошибка: " + t?.message))
            }
        }
        // The list is rebuilt from scratch for every config, so the order of the items.add calls
        // is the order on screen.
        vm.liveProductToPurchase.nonNull().observe(viewLifecycleOwner) {
            val items = mutableListOf<PurchaseAction>()
            val product = it.product
            // Only the first available quality is used. "0" gives HD, "3" gives 4K, and anything
            // else, including an empty list, gives SD.
            val quality = product.availableQualities.firstOrNull()?.value ?: ""
            val qualityString = when (quality) {
                "0" -> "HD"
                "3" -> "4K"
                else -> "SD"
            }
            // TVOD and EST show a formatted title with the quality label. Every other model shows
            // the raw product name.
            val productName = when (product.consumptionModel) {
                ConsumptionModel.TVOD -> resources.getString(R.string.get_for_rent).format(qualityString)
                ConsumptionModel.EST -> resources.getString(R.string.buy_in_quality).format(qualityString)
                else -> product.name
            }
            val chargePeriod = UiUtils.getChargeModeString(resources, it.product).lowercase()

            // Cashback is subtracted only when loyalty is available, the user turned it on, and
            // the product has no trials. For example, price 299 with availableCashbackValue 50
            // gives roundPrice(249).
            val price = if (it.isLoyaltyAvailable && it.useCashback && !it.product.hasTrials) {
                Utils.roundPrice(product.price - it.availableCashbackValue)
            } else Utils.roundPrice(product.price)
            // A lambda, so the same price and period text serves every branch below.
            val buttonText: () -> String = {
                "$price $chargePeriod"
            }
            // Trial wording needs trialDays > 0 and either an Account/VpsAccount method or MTS
            // money turned on. With trialDays 7 the text is the free-days string with the plural
            // for 7, then ". ", then price_after wrapping the price text.
            val finalText: String = if (product.trialDays > 0) {
                val isMtsMoneyEnabled = vm.subscriberPaymentConfig?.isMtsMoneyEnabled == true
                if (it.paymentMethod is PaymentMethod.Account || it.paymentMethod is PaymentMethod.VpsAccount || isMtsMoneyEnabled) {
                    getString(R.string.first_n_days_free, resources.getQuantityString(ru.valvonex.adv.R.plurals.days, product.trialDays, product.trialDays)) +
                            ". " + resources.getString(R.string.price_after, buttonText())
                } else buttonText()
            } else buttonText()

            //"moneta_cashback_hide" - если true, скрываем кэшбэк в секции, где выбирается способ оплаты
            val cashbackValueHidden = (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_cashback_hide")?.toBooleanStrictOrNull() ?: false

            // When there is no priceNoDiscount but cashback lowered the price, the full price is
            // converted from kopeikas to rubles and passed as the product's fourth argument.
            val legacyPrice = if (product.priceNoDiscount.isNullOrBlank() && it.isLoyaltyAvailable && it.useCashback && !it.product.hasTrials)
                Utils.roundPrice(product.priceKopeikas.kopeikasToRubDouble())
            else product.priceNoDiscount

            items.add(
                ProductAction(
                    product.id,
                    productName,
                    finalText,
                    legacyPrice,
                )
            )

            // The terms row is shown only on OTT and TVSET devices.
            if (listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET).contains(deviceType)) {
                items.add(
                    AgreementAction(
                    getString(R.string.purchase_terms_of_use),
                    getString(R.string.purchase_terms_of_use)
                    )
                )
            }

            val paymentMethodTitle = getString(R.string.purchase_payment_method)
            val paymentMethodDescription = when (val paymentMethod = it.paymentMethod) {
                is PaymentMethod.Account, is PaymentMethod.VpsAccount -> getString(R.string.from_personal_account)
                is PaymentMethod.Card -> paymentMethod.binding.title
                PaymentMethod.InApp -> throw NotImplementedError()
                PaymentMethod.NotAvailable -> getString(R.string.payment_method_not_available)
                is PaymentMethod.NewCard -> {
                    // "Add card and pay" needs the flag to be true and hasValidBindCard to be
                    // false. A missing key reads as false. requireArguments throws if the fragment
                    // has no arguments.
                    val linkNewCard = (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("one_step_link_card_enabled")?.toBooleanStrictOrNull() ?: false
                    getString(if (linkNewCard && !requireArguments().getBoolean("hasValidBindCard") ) R.string.payment_method_add_card_and_pay else R.string.payment_method_add_card)
                }
            }
            items.add(PaymentMethodAction(paymentMethodTitle, paymentMethodDescription, it.paymentMethod))

            // These three values and the product checks decide whether the promo row is shown.
            val isPaymentMethodCardOrAccount = it.paymentMethod is PaymentMethod.Account || it.paymentMethod is PaymentMethod.VpsAccount || it.paymentMethod is PaymentMethod.Card
            // An IPTV box needs the IPTV visibility flag. Other device types pass this check.
            val isPromoCodeEnabledForIptv = (configParameterProvider as ConfigParameterProviderImpl).isPromocodeIptvVisible() || deviceType != BoxDeviceType.IPTV
            // A DVBC box needs the DVBC visibility flag. Other device types pass this check.
            val isPromoCodeEnabledForDvbc = (configParameterProvider as ConfigParameterProviderImpl).isPromocodeDvbcVisible() || deviceType != BoxDeviceType.DVBC

            // The promo row also needs an Account, VpsAccount or Card method, a SUBSCRIPTION
            // product type, and no trials.
            if (isPromoCodeEnabledForIptv && isPromoCodeEnabledForDvbc && isPaymentMethodCardOrAccount && vm.productType == ProductType.SUBSCRIPTION && !it.product.hasTrials) {
                promocodeAction?.let { add -> items.add(add) }
            }

            val loyalty = it.loyalty
            if (!cashbackValueHidden && loyalty != null) {
                // The first matching case wins. If loyalty is available with 0 cashback, the zero
                // title is shown even for a product with trials.
                val title = when {
                    it.isLoyaltyAvailable && it.availableCashbackValue == 0 -> getString(R.string.use_cashback_zero)
                    it.isLoyaltyAvailable && it.product.hasTrials -> getString(R.string.cashback_title_with_trial)
                    it.isLoyaltyAvailable -> getString(R.string.use_cashback_title_template, it.availableCashbackValue)
                    else -> getString(R.string.use_cashback_unavailable_title)
                }
                items.add(
                    SwitchCashbackUsageAction(
                        title,
                        it.availableCashbackValue,
                        getString(
                            R.string.cashback_balance_template,
                            loyalty.value.toInt()
                        ),
                        it.isLoyaltyAvailable,
                        it.useCashback,
                    )
                )
            }

            purchaseAdapter.submitList(items)

            consumptionModel = it.product.consumptionModel

            // More than one method always allows purchase. A single method allows it unless it is
            // NotAvailable. An empty list gives null from firstOrNull, which is not NotAvailable,
            // so it also gives true.
            canPurchase = if (it.allPaymentMethods.size > 1) true else it.allPaymentMethods.firstOrNull() !is PaymentMethod.NotAvailable

            if (isSubscription(consumptionModel)) {
                vm.analyticService.updatePurchaseScreensSource("/subscription")
            } else {
                vm.analyticService.updatePurchaseScreensSource("/purchase")
            }

            // The popup-shown event is sent once. Clearing checkShow stops later config updates
            // from sending it again.
            if (checkShow) {
                vm.sendPurchasePopupShow(popupName)
                checkShow = false
            }
        }

        // Fetching the config for the selected product and posting it runs the list observer above
        // again. The subscription is added to vm.disposables.
        vm.livePromocode.nonNull().observe(viewLifecycleOwner) {
            vm.selectedProductForPurchase?.let { entityPurchasable ->
                vm.getPurchaseConfig(entityPurchasable).subscribe(
                    { config -> vm.liveProductToPurchase.postValue(config) },
                    Functions.ON_ERROR_MISSING
                ).let(vm.disposables::add)
            }
            // The shared row object is changed in place, so the adapter is told directly which row
            // changed.
            promocodeAction?.discount = it!!.discount
            promocodeAction?.state = it!!.state
            purchaseAdapter.currentList.indexOf(promocodeAction).let { index ->
                if (index != -1)
                    purchaseAdapter.notifyItemChanged(index)
            }
        }

        // Choosing a new card goes straight to the confirm or not-available step.
        vm.liveNewCardForPay.nonNull().observe(viewLifecycleOwner) {
            goBuyNextStepConfirmOrNotAvailable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        consumptionModel = null
    }

    override fun onDestroyView() {
        // The session is ended before super unless the purchase has finished in the Purchased
        // state.
        if (vm.purchaseState.value !is PurchaseState.Purchased) {
            vm.killSession()
        }
        super.onDestroyView()
        promocodeAction = null
    }

    /**
     * Returns an id string for each clicked row type, or null for the cashback switch.
     */
    override fun onClickItemButtonId(item: PurchaseAction): String? {
        return when (item) {
            is PaymentMethodAction -> {
                router.navigateTo(PaymentMethodSelectionScreen())
                "payment_method"
            }

            is AgreementAction -> {
                vm.router.navigateTo(TermsOfUseScreenWithoutSettings())
                "EULA"
            }

            is ProductAction -> {
                // The PIN is asked for only when the current config requires it. With no config,
                // the purchase continues without a PIN.
                vm.liveProductToPurchase.value?.let {
                    if (it.isAskPinToPay()) {
                        askPinCode { onProductActionClicked() }
                    } else onProductActionClicked()
                } ?: run {
                    onProductActionClicked()
                }
                "final"
            }

            is PromocodeAction -> {
                router.navigateTo(PromoCodeScreen())
                "promocode"
            }

            is SwitchCashbackUsageAction -> {
                // The toggle works only when cashback is available and the balance is not zero.
                // Posting a copy with useCashback flipped rebuilds the price and the rows.
                if (item.isAvailable && item.balance != 0) {
                    val config = vm.liveProductToPurchase.value
                    if (config != null) {
                        vm.liveProductToPurchase.postValue(config.copy(useCashback = !item.isChecked))
                    }
                }
                null
            }
        }
    }

    // Перед покупкой запрашивается пин-код, после ввода продолжается покупка
    private fun askPinCode(onPinConfirmed: () -> Unit) {
        // Whatever the listener receives is ignored, and the purchase simply continues.
        PinCodeExperimentWrapper(
            parentFragmentManager,
            requireContext(),
            pinCodeResultListener = { onPinConfirmed() }
        ).showPinCode()
    }

    fun onProductActionClicked() {
        // A new card subscribes at once, with the device id and the fragment arguments. Every
        // other method goes through the confirm or not-available step.
        if (vm.liveProductToPurchase.value?.paymentMethod is PaymentMethod.NewCard) {
            vm.subscribeForProduct(
                deviceIdProvider.getDeviceId(),
                arguments?.getStringArray("productsToCancel"),
                arguments?.getParcelable("channel"),
                arguments?.getString("programId"),
                view,
                null,
                null
            )
        } else {
            goBuyNextStepConfirmOrNotAvailable()
        }
    }

    override fun shouldConsumeBackPress(): Boolean {
        // For subscriptions with clearPromoCode set, the promo code is removed and the product is
        // reloaded. The back press is always consumed.
        if (vm.productType == ProductType.SUBSCRIPTION && clearPromoCode) {
            vm.removePromocode()
            vm.updatePurchaseProduct()
        }
        return true
    }

    fun goBuyNextStepConfirmOrNotAvailable() {
        // When purchase is allowed, the confirm screen is added in front with the stored
        // consumption model and the arguments. Otherwise the not-available screen opens.
        if (canPurchase == true) {
            router.addFragmentInFront(
                ConfirmSubscriptionScreen(
                    consumptionModel,
                    arguments?.getStringArray("productsToCancel"),
                    arguments?.getParcelable("channel"),
                    arguments?.getString("programId"),
                )
            )
        } else {
            router.navigateTo(NotAvailableSubscriptionScreen())
        }
    }

    /**
     * Gives "subscription" or "rent" based on the stored consumption model. It is used when
     * sending the popup-shown event.
     */
    override val popupName: String
        get() = if (isSubscription(consumptionModel)) "subscription" else "rent"
}
