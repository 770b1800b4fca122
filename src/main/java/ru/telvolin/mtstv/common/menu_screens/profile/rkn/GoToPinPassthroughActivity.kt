package ru.telvolin.mtstv.common.menu_screens.profile.rkn

/** The result of the pin passthrough screen: the chosen PinPassthroughState rides under [RESULT_STATE]. */
class GoToPinPassthroughActivity {
    companion object {
        const val RESULT_STATE = "pin_passthrough_result_state"
    }
}
