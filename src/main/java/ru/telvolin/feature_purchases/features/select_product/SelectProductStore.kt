/*
 * Declares the select-product store contract. Intents come from the event mappers, and messages
 * are applied by SelectProductReducer. Labels are split into one sealed group per screen, so each
 * screen can handle only its own. State holds the loaded products and payment options, and it also
 * derives what the product list shows. rootItems merges subscriptions that share a name into
 * groups, and selectedItems chooses between the top level and the open group.
 */
package ru.telvolin.feature_purchases.features.select_product

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Intent
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProductsGroup
import ru.telvolin.feature_purchases.utils.isSubscription
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase

/** Store of the select-product flow, shared by the product, payment-method and promocode screens. */
interface SelectProductStore : Store<Intent, State, Label> {

    /**
     * Each intent is built by the mappers in SelectProductEventToIntent.
     */
    sealed interface Intent {
        object HandleCashbackClicked : Intent
        /**
         * The product the user chose to buy. The reducer keeps it as lastSelectedProduct through
         * ProductSelectedForPurchase.
         */
        data class HandleProductSelected(val product: PricedProductDom) : Intent
        data class HandlePaymentMethodChanged(val paymentMethod: PaymentMethod) : Intent
        data class HandlePromocodeEntered(val promocode: String) : Intent
        /**
         * The id is nullable, but the view sends a group name. A null or unknown id ends at the
         * root group.
         */
        data class HandleGroupSelected(val groupId: String?) : Intent
        data class HandleBackPressed(val analyticsAction: String) : Intent
        /**
         * Sent when focus lands on a product, so payment options follow the focused product.
         */
        data class UpdatePaymentTools(val product: PricedProductDom) : Intent
        /** The parental-control PIN was accepted (or not needed): buy the product chosen before. */
        object ValidParentControlPin : Intent
    }

    sealed interface Action {
        data class Initialize(val initialParams: InitialParams) : Action
    }

    /**
     * Each message maps to one branch of SelectProductReducer.
     */
    sealed interface Msg {
        data class IsPaymentMethodSelectionAvailable(val available: Boolean) : Msg
        data class ProductsLoaded(val products: List<PricedProductDom>) : Msg
        /**
         * It puts options in the updating state and raises isLoadingPayment until
         * PurchaseConfigLoaded arrives.
         */
        object PurchaseConfigUpdating : Msg
        data class PurchaseConfigLoaded(val config: GetPurchaseConfigUseCase.PurchaseConfig) : Msg
        data class CashbackUsageChanged(val isActive: Boolean) : Msg
        data class ProductSelectedForPurchase(val product: PricedProductDom) : Msg
        data class PaymentMethodChanged(val paymentMethod: PaymentMethod) : Msg
        /**
         * A promocode replaces both the code and the whole product list at once.
         */
        data class DispatchPromocodeApplied(val promocode: Promocode, val products: List<PricedProductDom>) : Msg
        data class ProductsGroupSelected(val groupId: String?) : Msg
    }

    sealed interface Label {
        /**
         * Labels for the product list screen: the PIN dialog, analytics, navigation, exit and
         * errors.
         */
        sealed interface SelectProductLabel : Label {
            object ShowPinDialog : SelectProductLabel
            object HidePinDialog : SelectProductLabel
            object SendScreenAnalytics : SelectProductLabel
            /**
             * It carries the payment choice and both cashback flags to the purchase step together
             * with the params.
             */
            data class NavigateToPurchase(
                val params: PurchaseParams,
                val paymentMethod: PaymentMethod,
                val isLoyaltyAvailable: Boolean,
                val isLoyaltyActive: Boolean,
            ) : SelectProductLabel
            data class OnExit(val analyticsAction: String) : SelectProductLabel
            data class OnProductGroupBackNavigation(val analyticsAction: String) : SelectProductLabel
            data class OnError(val throwable: Throwable) : SelectProductLabel
        }

        /**
         * Label for the payment-method screen.
         */
        sealed interface SelectPaymentMethodLabel : Label {
            data class OnPaymentMethodSelected(val paymentMethod: PaymentMethod) : SelectPaymentMethodLabel
        }

        /**
         * Labels for the promocode screen. Both carry the text that was entered.
         */
        sealed interface PromocodeLabel : Label {
            data class PromocodeApplied(val promocode: String) : PromocodeLabel
            data class IncorrectPromocode(val promocode: String) : PromocodeLabel
        }
    }

    /** Cashback the user can spend: the balance and the share of a price it may cover. */
    data class Loyalty(
        val isUserRegistered: Boolean,
        val cashbackValue: Double,
        val repaymentRatio: Double,
    )

    /**
     * Payment options have three states. Updating is the default until a config has loaded.
     */
    sealed interface PurchaseOptions {
        /**
         * The reducer builds this with a single payment method and a repaymentRatio of 1.0.
         */
        data class PurchaseOptionsLoaded(
            val paymentMethods: List<PaymentMethod>,
            val loyalty: Loyalty?,
            val isLoyaltyAvailable: Boolean,
            val isPromocodeAvailable: Boolean,
        ) : PurchaseOptions

        object PurchaseOptionsNotAvailable : PurchaseOptions
        object PurchaseOptionsUpdating : PurchaseOptions
    }

    /**
     * The defaults describe a screen whose config has not loaded: options updating, no method,
     * cashback off and the root group open.
     */
    data class State(
        val initialParams: InitialParams,
        val partnerProducts: List<PricedProductDom>,
        val products: List<PricedProductDom>,
        val isLoadingPayment: Boolean,
        val isPaymentMethodSelectionAvailable: Boolean = false,
        val options: PurchaseOptions = PurchaseOptions.PurchaseOptionsUpdating,
        val selectedPaymentMethod: PaymentMethod = PaymentMethod.NotAvailable,
        val isLoyaltyActive: Boolean = false,
        val isAskPinToPay: Boolean = false,
        val lastSelectedProduct: PricedProductDom? = null,
        val promoCode: Promocode? = null,
        val selectedGroup: PurchaseProduct.ProductsGroup = PurchaseProduct.RootProductsGroup,
    ) {
        /** Subscriptions offered for several periods under one name form a group; the rest stand alone. */
        val rootItems: List<PurchaseProduct>
            get() {
                // Cashback counts only when the options are loaded, cashback use is on and loyalty
                // is available. Otherwise it is 0. toInt truncates, so 150.7 becomes 150. The
                // value is computed again on every access.
                val cashback = (options as? PurchaseOptions.PurchaseOptionsLoaded)
                    ?.takeIf { isLoyaltyActive && it.isLoyaltyAvailable }?.loyalty?.cashbackValue?.toInt() ?: 0
                val items = products.map {
                    // Every item gets the same cashback, and its flag is set only when that
                    // cashback is above 0.
                    PurchaseProduct.PurchaseProductItem(it, it.hasTrials, cashback > 0, cashback)
                }
                // Only subscriptions whose name appears more than once form a group. Example:
                // subscription X at 100, a film B, and subscription X at 50 give groups {X: [X100,
                // X50]}. B, or a lone X, stays a single item.
                val groups = items.filter { it.product.isSubscription }.groupBy { it.product.name }.filterValues { it.size > 1 }
                // Order is kept, and a group takes the place of its first member. The example
                // above gives [group X, B].
                return items.mapNotNull { item ->
                    val group = groups[item.product.name] ?: return@mapNotNull item
                    // Identity is used rather than equality, so two equal products in the list
                    // still produce only one group entry.
                    if (group.first() !== item) return@mapNotNull null
                    // The name serves as both id and title, so ProductsGroupSelected looks groups
                    // up by name. minBy cannot fail because every group has at least two items. In
                    // the example, X50 is the cheapest.
                    PurchaseProductsGroup(
                        id = item.product.name,
                        title = item.product.name,
                        cheapestProductItem = group.minBy { it.product.price },
                        products = group,
                    )
                }
            }

        /** The items the list shows: the top level, or the products of the open group. */
        val selectedItems: List<PurchaseProduct>
            get() = when (val group = selectedGroup) {
                is PurchaseProductsGroup -> group.products
                else -> rootItems
            }
    }
}
