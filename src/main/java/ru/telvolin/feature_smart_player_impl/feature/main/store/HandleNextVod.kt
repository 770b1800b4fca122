/*
 * A PlayerIntent whose only payload is the isAuto flag; as a data class, it compares by that
 * value.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class HandleNextVod(val isAuto: Boolean) : PlayerIntent
