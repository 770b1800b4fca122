package ru.telvolin.mtstv.common.menu_screens.profile.rkn

// Default click handler that ignores the selected state.
object PinPassthroughStateNoOp : (PinPassthroughState) -> Unit {

    /**
     * The state is dropped on purpose, so callers needing no action can pass this.
     */
    override fun invoke(state: PinPassthroughState) {
    }
}
