/*
 * Reports a favourites error to the controller's error notifier. Only for a
 * HuaweiTranslatedException with code "145020006" does it also queue
 * ShowMessageAboutMaxFavoriteCount.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiTranslatedException

internal class SetSerialToFavoritesMaxCountErrorHandler(
    private val controller: AdvertisingAnimationViewController
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        controller.liveErrorNotifier.postValue(e)
        if (e is HuaweiTranslatedException && e.code == "145020006") {
            controller.eventsQueue.offer(AdvertisingAnimationEvent.ShowMessageAboutMaxFavoriteCount)
        }
    }
}
