/*
 * A PlayerIntent that holds a VOD id and whether it is a series; as a plain class, instances
 * compare by identity.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

internal class OpenSimilarVod(val vodId: String, val isSeries: Boolean) : PlayerIntent
