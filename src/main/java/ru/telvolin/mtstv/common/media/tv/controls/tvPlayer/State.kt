/*
 * Names the parts of the TV player controls that can be selected.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

enum class State{
    BOOKMARK_BUTTON_SELECTED,
    SEEK_BAR_SELECTED,
    BUTTONS_SELECTED,
    BOTTOM_EPG_SELECTED,
    DETAILS_SELECTED
}
