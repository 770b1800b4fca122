/*
 * Carries a fetched Long timeout value; toString leaves out the PlayerMsg prefix.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class PlayerMsgNextBtnTimeoutConfigFetched(val value: Long) : PlayerMsg {
    override fun toString(): String = "NextBtnTimeoutConfigFetched(value=$value)"
}
