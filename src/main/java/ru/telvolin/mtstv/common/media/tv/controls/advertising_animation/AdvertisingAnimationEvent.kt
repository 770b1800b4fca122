/*
 * Events of the advertising animation control: two subclasses carry data, and the sealed hierarchy
 * lets a when over them be exhaustive.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import ru.telvolin.mtstv.common.media.tv.controls.Event

sealed class AdvertisingAnimationEvent : Event {
    data class ShowLottieAnimation(val isSerialsFavorite: Boolean) : AdvertisingAnimationEvent()
    data class SerialDescription(
        val title: String,
        val description: String,
        val year: String,
        val country: String,
        val genre: String,
        val picture: String,
        val vodId: String
    ) : AdvertisingAnimationEvent()

    /**
     * A single shared instance with no payload.
     */
    object ShowMessageAboutMaxFavoriteCount : AdvertisingAnimationEvent()
}
