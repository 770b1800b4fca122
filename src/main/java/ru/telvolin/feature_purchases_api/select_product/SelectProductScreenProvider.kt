package ru.telvolin.feature_purchases_api.select_product

import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the product selection screen of the purchase flow. */
interface SelectProductScreenProvider {

    /**
     * Products that sell the content in [productDetails] (a season when [seasonNumber] is set);
     * a subscription opened with [promoCode] shows the products of that code; [exitCommand] runs
     * after the purchase.
     */
    fun getSelectProductScreen(
        objectType: ContentType,
        analyticsData: PurchaseFromAnalyticsData,
        productDetails: ProductDetails?,
        seasonNumber: Int? = null,
        promoCode: String? = null,
        exitCommand: NavigationCommand? = null,
    ): SupportAppScreen

    /** One known product; [postPurchaseExitCommand] runs after the purchase. */
    fun getSelectProductScreen(
        product: PricedProductDom,
        analyticsData: PurchaseFromAnalyticsData,
        postPurchaseExitCommand: NavigationCommand?,
    ): SupportAppScreen

    /** A subscription known by its product id and name. */
    fun provideScreen(
        productId: String,
        subscriptionName: String,
        analyticsData: PurchaseFromAnalyticsData,
        postPurchaseExitCommand: NavigationCommand?,
    ): SupportAppScreen
}
