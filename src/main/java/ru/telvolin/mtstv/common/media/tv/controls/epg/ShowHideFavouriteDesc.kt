/*
 * Guide event carrying the favourites focus state, used to show or hide its description.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

data class ShowHideFavouriteDesc(val isFocused: Boolean) : EpgEvent()
