package ru.telvolin.mtstv.common.menu_screens.profile.edit

/** Where the focus is on the phone / SMS input screens: input field, on-screen keyboard or buttons. */
enum class InputDataButtonState {
    FocusOnEditContainer,
    FocusOnKeyboard,
    FocusOnNextBackButtons
}
