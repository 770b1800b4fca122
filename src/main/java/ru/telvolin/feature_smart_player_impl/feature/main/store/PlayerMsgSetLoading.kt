/*
 * Carries one loading flag; toString leaves out the PlayerMsg prefix.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class PlayerMsgSetLoading(
    val loading: Boolean
) : PlayerMsg {
    override fun toString(): String = "SetLoading(loading=$loading)"
}
