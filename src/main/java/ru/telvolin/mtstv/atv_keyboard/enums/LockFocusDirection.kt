package ru.telvolin.mtstv.atv_keyboard.enums

/** Directions in which focus may not leave the on-screen keyboard. */
enum class LockFocusDirection {
    HORIZONTAL,
    VERTICAL
}
