package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.telvolin.mgw_content_api.models.VodMeta
import ru.terrakok.cicerone.Screen

sealed class ContentScreenLabel {

    /**
     * Carries everything the purchase flow needs in one label; seasonNumber defaults to null.
     */
    class BuyContent(
        val details: ProductDetails,
        val contentType: ContentType,
        val screenName: String,
        val actionText: String,
        val seasonNumber: Int? = null,
    ) : ContentScreenLabel()

    /** Start the player with [startParams]. */
    class LaunchContent(val startParams: VodPlayerStartParams) : ContentScreenLabel()

    /** Start the player on the trailer [trailerMeta]. */
    class LaunchTrailerFullscreen(
        val videoStartParams: VodPlayerStartParams,
        val trailerMeta: TrailerData?,
    ) : ContentScreenLabel()

    /**
     * Open the sign-in [screen]: over the page when [isPopup], else as a new chain; [bookmarkDTO]
     * and [key] say what to save once signed in.
     */
    class OpenAuth(
        val screen: Screen,
        val isPopup: Boolean,
        val bookmarkDTO: List<Any?> = emptyList(),
        val key: String = "",
    ) : ContentScreenLabel()

    class ShowFullDescription(val meta: VodMeta) : ContentScreenLabel()

    data object HideTooltips : ContentScreenLabel()

    data object Exit : ContentScreenLabel()
}
