/*
 * Carries the splash settings: smoke flag, Long duration and text; toString prints all three
 * without the class prefix.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class PlayerMsgSetSplashConfig(
    val isSmoke: Boolean,
    val duration: Long,
    val text: String,
) : PlayerMsg {
    override fun toString(): String = "SetSplashConfig(isSmoke=$isSmoke, duration=$duration, text=$text)"
}
