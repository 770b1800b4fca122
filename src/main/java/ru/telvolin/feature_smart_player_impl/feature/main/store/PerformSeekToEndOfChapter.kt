/*
 * A PlayerLabel that carries newPosition, the Long position to seek to; as a data class, it
 * compares by value.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

internal data class PerformSeekToEndOfChapter(val newPosition: Long) : PlayerLabel
