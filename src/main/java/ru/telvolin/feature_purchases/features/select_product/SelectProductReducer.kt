/*
 * Folds select-product messages into State. Each branch copies the state and changes only the
 * fields that its message owns. Loading the payment config takes two messages:
 * PurchaseConfigUpdating first, then PurchaseConfigLoaded, which sets the options, the selected
 * method and cashback use together.
 */
package ru.telvolin.feature_purchases.features.select_product

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Loyalty
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Msg
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.PromocodeInitialParams
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

/**
 * A pure reducer with no stored fields, so one instance can serve any state.
 */
internal class SelectProductReducer : Reducer<State, Msg> {
    /**
     * The when covers every Msg, so a new message needs a branch here. ProductsLoaded sends the
     * list back to the root group. ProductsGroupSelected falls back to the root when the id is
     * null or matches no group in rootItems.
     */
    override fun State.reduce(msg: Msg): State = when (msg) {
        is Msg.IsPaymentMethodSelectionAvailable -> copy(isPaymentMethodSelectionAvailable = msg.available)
        is Msg.ProductsLoaded -> copy(products = msg.products, selectedGroup = PurchaseProduct.RootProductsGroup)
        // The loading flag set here is cleared only by PurchaseConfigLoaded.
        Msg.PurchaseConfigUpdating -> copy(options = PurchaseOptions.PurchaseOptionsUpdating, isLoadingPayment = true)
        is Msg.PurchaseConfigLoaded -> {
            val config = msg.config
            // A null method means nothing can be paid with. The options then become not available
            // and the selected method becomes NotAvailable.
            val method = config.paymentMethod
            copy(
                isLoadingPayment = false,
                options = if (method == null) {
                    PurchaseOptions.PurchaseOptionsNotAvailable
                } else {
                    // The options always hold exactly the config's one method. Promocode entry is
                    // hidden when the screen was opened for a promocode or a single product. For
                    // example, ProductInitialParams gives isPromocodeAvailable false. The cashback
                    // flag comes from config.useCashback whether or not a method exists.
                    PurchaseOptions.PurchaseOptionsLoaded(
                        paymentMethods = listOf(method),
                        // The config already caps the spendable cashback, so the whole of it may be used.
                        loyalty = Loyalty(config.isLoyaltyAvailable, config.availableCashbackValue.toDouble(), 1.0),
                        isLoyaltyAvailable = config.isLoyaltyAvailable,
                        isPromocodeAvailable = initialParams !is PromocodeInitialParams && initialParams !is ProductInitialParams,
                    )
                },
                selectedPaymentMethod = method ?: PaymentMethod.NotAvailable,
                isLoyaltyActive = config.useCashback,
            )
        }
        is Msg.CashbackUsageChanged -> copy(isLoyaltyActive = msg.isActive)
        is Msg.ProductSelectedForPurchase -> copy(lastSelectedProduct = msg.product)
        is Msg.PaymentMethodChanged -> copy(selectedPaymentMethod = msg.paymentMethod)
        is Msg.DispatchPromocodeApplied -> copy(promoCode = msg.promocode, products = msg.products)
        is Msg.ProductsGroupSelected -> copy(
            selectedGroup = rootItems.filterIsInstance<PurchaseProduct.ProductsGroup>().find { it.id == msg.groupId }
                ?: PurchaseProduct.RootProductsGroup
        )
    }
}
