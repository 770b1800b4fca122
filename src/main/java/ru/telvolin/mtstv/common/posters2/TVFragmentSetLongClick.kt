/*
 * Runs one of three no-argument popup callbacks chosen by classId: 0 and 1 report the
 * channel_options popup as closed on two different screens, and any other value reports a popup
 * shown on the continue-watching screen.
 */
package ru.telvolin.mtstv.common.posters2

// Several popup callbacks share this class; classId picks the one to run.
class TVFragmentSetLongClick(private val fragment : TVFragment, private val classId: Int) : () -> Unit{
    override fun invoke() {
        when (classId) {
            0 -> fragment.channelsAdjustVm.analyticService
                .sendPopupClose("channel_options", "close", screen = "/channels")
            1 -> fragment.channelsAdjustVm.analyticService
                .sendPopupClose("channel_options", "close", screen = "/channels/continue_watching")
            else -> fragment.sendPopupShow(null, "/channels/continue_watching")
        }
    }
}
