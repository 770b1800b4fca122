/*
 * Says whether the poster, the button, or neither is highlighted.
 */
package ru.telvolin.mtstv.common.posters2.view

enum class ButtonVodCardSelectionState {
    POSTER, BUTTON, NONE
}
