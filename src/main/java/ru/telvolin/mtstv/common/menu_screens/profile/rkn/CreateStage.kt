/*
 * Steps of forced pin creation: enter, repeat, or try again.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

enum class CreateStage {
    SET_NEW,
    REPEAT,
    TRY_AGAIN,
}
