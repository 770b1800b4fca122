/*
 * Runs after a series is added to favourites. It publishes AddedToFavorites for series, schedules
 * a favourites refresh on the main looper one second later, sets the controller's flag and queues
 * ShowLottieAnimation(true).
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteContentType
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState

internal class SerialAddedToFavoritesAction(
    private val controller: AdvertisingAnimationViewController
) : () -> Unit {
    override fun invoke() {
        controller.liveOnFavoriteChanged.postValue(FavoriteState.AddedToFavorites(FavoriteContentType.SERIES))
        controller.handler.postDelayed({ controller.huaweiApi.updateFavorites() }, 1000L)
        controller.isSerialInFavorite = true
        controller.eventsQueue.offer(AdvertisingAnimationEvent.ShowLottieAnimation(true))
    }
}
