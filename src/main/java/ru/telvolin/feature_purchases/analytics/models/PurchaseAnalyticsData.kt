package ru.telvolin.feature_purchases.analytics.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData

/** What the purchase screens report with every event: where the flow started and which products it shows. */
@Parcelize
data class PurchaseAnalyticsData(
    val fromAnalytics: PurchaseFromAnalyticsData,
    val productsAnalyticsData: ProductsAnalyticsData? = null,
    val screenName: String? = null,
    val paymentAnalyticsData: PaymentAnalyticsData? = null,
) : Parcelable {

    /** The screen name the select-product screen last reported, or the one the flow was opened with. */
    val analyticsLastOpenedSelectProductScreenName: String
        get() = screenName ?: fromAnalytics.instantConsumption.orEmpty()

    companion object {
        /** The analytics data of a flow opened with [initialParams]; a single known product is reported up front. */
        fun create(initialParams: InitialParams, fromAnalytics: PurchaseFromAnalyticsData) = PurchaseAnalyticsData(
            fromAnalytics = fromAnalytics,
            productsAnalyticsData = (initialParams as? ProductInitialParams)?.product?.let {
                ProductsAnalyticsData(listOf(it.id), listOf(it.name), listOf(it.priceKopeikas))
            },
        )
    }

    fun toParams(): Map<String, Any?> = mapOf(
        "from_screen" to fromAnalytics.fromScreen,
        "from_action_text" to fromAnalytics.fromActionText,
        "from_action_id" to fromAnalytics.fromActionId,
        "content_type" to fromAnalytics.contentType,
        "cause" to fromAnalytics.cause,
        "product_ids" to productsAnalyticsData?.ids?.joinToString(","),
        "product_names" to productsAnalyticsData?.names?.joinToString(","),
        "prices" to productsAnalyticsData?.prices?.joinToString(","),
        "payment_type" to paymentAnalyticsData?.paymentType,
        "loyalty_available" to paymentAnalyticsData?.isLoyaltyAvailable,
        "loyalty_active" to paymentAnalyticsData?.isLoyaltyActive,
    )
}

@Parcelize
data class ProductsAnalyticsData(
    val ids: List<String>,
    val names: List<String>,
    val prices: List<Int>,
) : Parcelable

/** How the confirmed purchase is paid: the payment method's kind and whether loyalty points could be and are used. */
@Parcelize
data class PaymentAnalyticsData(
    val productId: String,
    val paymentType: String,
    val isLoyaltyAvailable: Boolean,
    val isLoyaltyActive: Boolean,
) : Parcelable
