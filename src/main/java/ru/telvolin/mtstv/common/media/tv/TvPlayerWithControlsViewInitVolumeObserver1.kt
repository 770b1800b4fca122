/*
 * Groups the view's no-argument actions by classId. They hide an auto-disable-browsing control,
 * show one of several controls, clear the current control and start the auto-disable timer, or
 * restart browsing auto-disable.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.launch

import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.media.tv.controls.autodisableBrowsing.AutoDisableBrowsingView

class TvPlayerWithControlsViewInitVolumeObserver1(
    private val view: TvPlayerWithControlsView,
    private val classId: Int
) : Function0<Unit>{
    override fun invoke() {
        when (classId) {
            0 -> {
                // Any other shown control, or none, is left alone.
                if (view.currentControl is AutoDisableBrowsingView) {
                    view.onHideControlCallBack.invoke()
                }
            }
            1 -> view.showControls(view.createEPGControl("onboarding"))
            2 -> view.showControls(view.createEPGControl("remote_control"))
            3 -> view.showControls(view.createPlayControls())
            4 -> view.showControls(view.createOnBoardingControl())
            5 -> view.showControls(view.createEPGControl("button"))
            6 -> view.showControls(view.createSettingsControl())
            7 -> {
                // The control reference is cleared before removeControls runs without a callback,
                // and the timer starts only afterwards.
                view.currentControl = null
                view.removeControls(null)
                view.startAutoDisableTimerCallBack.invoke()
            }
            else -> {
                // Restart the browsing auto-disable timer only when the config flag is on
                val autoOffEnabled = (view.configParameterProvider as ConfigParameterProviderImpl)
                    .getConfigParameter("hw_tv_timer_auto_off").toBooleanStrictOrNull() ?: false
                // A missing or non-strict value such as "TRUE" or "yes" counts as off, because
                // toBooleanStrictOrNull accepts only "true" and "false".
                if (autoOffEnabled) {
                    // The earlier job is cancelled first, so a restart does not leave the old
                    // disableBrowsing coroutine running beside the new one.
                    view.disableBrowsingJob?.cancel()
                    view.disableBrowsingJob = view.scope.launch {
                        view.disableBrowsing()
                    }
                }
            }
        }
    }

}
