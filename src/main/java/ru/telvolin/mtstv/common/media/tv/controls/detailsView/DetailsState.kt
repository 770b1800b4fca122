/*
 * Possible modes of the program details panel, including UNKNOWN_STATE.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

enum class DetailsState {
    CATCHUP,
    LIVE_CATCHUP,
    LIVE,
    NO_REMINDER,
    REMINDER_EXISTS,
    REMIND_BUTTONS,
    UNKNOWN_STATE,
    SUBSCRIBE
}
