/*
 * Steps of the pin reset flow, from SMS request to success.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.resetpin

enum class ResetStage {
    INIT,
    SENT,
    SENT_TIMEOUT,
    DIALOG_CODE,
    DIALOG_SET_PIN,
    DIALOG_REPEAT_PIN,
    SUCCESS
}
