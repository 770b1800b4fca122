package ru.telvolin.mtstv.common.posters2.view.viewmodel

/**
 * A channel card's bind request: the data and the logo address sized for the card. The channel
 * number tells a late logo load which bind it belongs to.
 */
data class ChannelCardDelayBindParameters(
    val data: ChannelData,
    val logoWithBackgroundUrl: String,
) {
    val requestNumber: Int get() = data.number
}
