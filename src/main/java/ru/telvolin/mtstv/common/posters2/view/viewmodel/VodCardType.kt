/*
 * Lists the four card variants a VOD card can take.
 */
package ru.telvolin.mtstv.common.posters2.view.viewmodel

enum class VodCardType {
    NORMAL,
    NORMAL_NO_CINEMA_LOGO,
    HISTORY,
    MY_CONTENT,
}
