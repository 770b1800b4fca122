/*
 * Holds two indices: a group position and a track position within it.
 */
package ru.telvolin.mtstv.common.media.track

data class ExoExtraData(
    val groupIndex: Int,
    val trackIndex: Int
)
