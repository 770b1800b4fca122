/*
 * Guide event telling the view to show or hide the TeleLike element.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

data class ShowTeleLike(val show: Boolean) : EpgEvent()
