package ru.telvolin.mgw_content_api.entities

import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams

/**
 * What a playback start request ends with: the player can start, the content (or one EST season)
 * has to be bought first, or nothing can be done.
 */
sealed class PlaybackStartResult {
    class StartAllowed(val params: VodPlayerStartParams) : PlaybackStartResult()
    class NeedToBuy(val details: ProductDetails) : PlaybackStartResult()
    class NeedToBuyEstSeason(val details: ProductDetails, val seasonNumber: Int) : PlaybackStartResult()
    object Error : PlaybackStartResult()
}
