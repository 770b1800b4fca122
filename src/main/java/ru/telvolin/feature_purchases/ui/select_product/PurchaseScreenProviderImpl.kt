/*
 * Implements the select-product screen provider. Each of its three entry points turns its input
 * into its own InitialParams subtype and passes it to one private builder. That builder adds
 * analytics data made from those params and the caller's exit command.
 */
package ru.telvolin.feature_purchases.ui.select_product

import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductIdInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.createInitializeParams
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the select-product screen for content, for one known product, or for a product id. */
internal class PurchaseScreenProviderImpl : SelectProductScreenProvider {

    /**
     * The content type picks the params through createInitializeParams. Details may be null, the
     * season defaults to 0 and the promocode is kept only for subscriptions.
     */
    override fun getSelectProductScreen(
        objectType: ContentType,
        analyticsData: PurchaseFromAnalyticsData,
        productDetails: ProductDetails?,
        seasonNumber: Int?,
        promoCode: String?,
        exitCommand: NavigationCommand?,
    ): SupportAppScreen = screen(createInitializeParams(objectType, productDetails, seasonNumber, promoCode), analyticsData, exitCommand)

    /**
     * Opens the screen for one known product. SelectProductReducer hides promocode entry for these
     * params.
     */
    override fun getSelectProductScreen(
        product: PricedProductDom,
        analyticsData: PurchaseFromAnalyticsData,
        postPurchaseExitCommand: NavigationCommand?,
    ): SupportAppScreen = screen(ProductInitialParams(product), analyticsData, postPurchaseExitCommand)

    /**
     * Opens the screen for a product known only by id, carrying the subscription name alongside
     * it.
     */
    override fun provideScreen(
        productId: String,
        subscriptionName: String,
        analyticsData: PurchaseFromAnalyticsData,
        postPurchaseExitCommand: NavigationCommand?,
    ): SupportAppScreen = screen(ProductIdInitialParams(productId, subscriptionName), analyticsData, postPurchaseExitCommand)

    /**
     * The last flag is true exactly when an exit command was given. With null it is false and no
     * command is passed on.
     */
    private fun screen(
        initialParams: InitialParams,
        analyticsData: PurchaseFromAnalyticsData,
        exitCommand: NavigationCommand?,
    ): SupportAppScreen = SelectProductFragment.getScreen(
        initialParams,
        PurchaseAnalyticsData.create(initialParams, analyticsData),
        exitCommand,
        // Leaving the screen without buying runs the caller's exit command too.
        exitCommand != null,
    )
}
