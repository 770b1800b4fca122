/*
 * Passes any favourites error to the controller's error notifier, with no other handling.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

internal class SetSerialToFavoritesErrorHandler(
    val controller: AdvertisingAnimationViewController
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        controller.liveErrorNotifier.postValue(e)
    }
}
