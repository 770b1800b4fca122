/*
 * Builds the navigation screen shown when a channel must be bought. With the new CJM flag on, it
 * routes to the shared select-product screen, passing analytics fields, product details taken from
 * the channel and the command to run after purchase; otherwise it returns the older progress
 * package-purchase screen.
 */
package ru.telvolin.mtstv.common.purchase.channel

import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.ProgressChannelPackagePurchaseScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.navigation_commands.StartTvPlayerCommand
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChannelPurchaseScreenProvider(
    private val configParameterProvider: ConfigParameterProvider,
    private val selectProductScreenProvider: SelectProductScreenProvider
) {

    fun provideChannelPurchaseScreen(
        selectedDateTime: String?,
        fromScreen: String,
        screen: NavigationCommand? = null,
        channelForPlaying: ChannelForPlaying,
        isLive: Boolean,
        isSearch: Boolean = true
    ): SupportAppScreen {
        // The provider is cast to ConfigParameterProviderImpl, so any other
        // ConfigParameterProvider implementation throws ClassCastException here.
        return if ((configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()) {
            // An explicit screen wins; otherwise the player opens the channel with no time when
            // live and with selectedDateTime otherwise.
            val screenAfterPurchase = screen ?: if (isLive) {
                StartTvPlayerCommand(channelForPlaying, null)
            } else {
                StartTvPlayerCommand(channelForPlaying, selectedDateTime)
            }
            selectProductScreenProvider.getSelectProductScreen(
                objectType = ContentType.CHANNEL,
                analyticsData = PurchaseFromAnalyticsData(
                    fromScreen = fromScreen,
                    fromActionText = "",
                    fromActionId = "",
                    instantConsumption = "subscription",
                    contentType = if (selectedDateTime == null) {
                        "live"
                    } else {
                        // No time gives "live"; a time with isLive false gives "catchup", and a
                        // time with isLive true gives "future".
                        if (isLive.not()) "catchup" else "future"
                    }
                ),
                productDetails = ProductDetails(
                    code = channelForPlaying.platormId,
                    productName = channelForPlaying.name,
                    productTitle = channelForPlaying.name,
                    description = channelForPlaying.description,
                    productPoster = channelForPlaying.icon,
                    productEpisodeMediaId = channelForPlaying.liveTvId
                ),
                exitCommand = screenAfterPurchase
            )
        } else {
            // Only the channel and selectedDateTime reach this screen; fromScreen, screen and
            // isLive are not passed on.
            ProgressChannelPackagePurchaseScreen(channelForPlaying, selectedDateTime, true)
        }
    }
}
