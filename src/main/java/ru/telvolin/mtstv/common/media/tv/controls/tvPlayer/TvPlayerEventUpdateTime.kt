/*
 * An event carrying the elapsed playback time as preformatted text.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

data class TvPlayerEventUpdateTime(
    val passedTime: String
) : TvPlayerEvent() {
    override fun toString(): String = "UpdateTime(passedTime=$passedTime)"
}
