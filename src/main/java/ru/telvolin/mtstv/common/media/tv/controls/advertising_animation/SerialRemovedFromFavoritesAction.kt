/*
 * Runs after a series is removed from favourites. It publishes RemovedFromFavorites for series,
 * schedules a favourites refresh on the main looper one second later, clears the controller's flag
 * and queues ShowLottieAnimation(false).
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteContentType
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState

internal class SerialRemovedFromFavoritesAction(
    private val controller: AdvertisingAnimationViewController
) : () -> Unit {
    override fun invoke() {
        controller.liveOnFavoriteChanged.postValue(FavoriteState.RemovedFromFavorites(FavoriteContentType.SERIES))
        controller.handler.postDelayed({ controller.huaweiApi.updateFavorites() }, 1000L)
        controller.isSerialInFavorite = false
        controller.eventsQueue.offer(AdvertisingAnimationEvent.ShowLottieAnimation(false))
    }
}
