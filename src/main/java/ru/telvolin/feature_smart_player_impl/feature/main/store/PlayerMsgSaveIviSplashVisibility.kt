/*
 * Carries one splash visibility flag; toString leaves out the PlayerMsg prefix.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class PlayerMsgSaveIviSplashVisibility(
    val value: Boolean
) : PlayerMsg {
    override fun toString(): String = "SaveIviSplashVisibility(value=$value)"
}
