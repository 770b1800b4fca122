package ru.valvonex.tools.view.systemui

/** Shows and hides the system bars of the player screen. */
interface ISystemUiHider {
    fun setup()
    fun show()
    fun showInitial()
    fun hide()
    fun resetToDefault()
    fun destroy(shouldResetToDefault: Boolean)
}
