package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.SharedPreferences
import androidx.fragment.app.FragmentManager
import atv.version.mts.R
import ru.telvolin.mtstv.common.ui.StyledDialogFragment

/**
 * The adult-content question asked once before playback: callers record the answer under
 * "shownAgeChecker" in [prefs]; until then [verifyStartPlayback] asks for the dialog.
 */
class AgeVerificationChecker(val prefs: SharedPreferences) {

    private var dialog: StyledDialogFragment? = null

    /** True while the question has not been answered on this device. */
    fun verifyStartPlayback(): Boolean = !prefs.getBoolean(KEY_SHOWN, false)

    fun show(fragmentManager: FragmentManager) {
        if (dialog?.isAdded == true) return
        dialog = StyledDialogFragment.newInstance(
            StyledDialogFragment.Builder(
                titleRes = R.string.age_verification_title,
                messageRes = R.string.age_verification_message,
                positive = R.string.yes,
                dismissOnPositive = true,
                enableBackPress = true
            )
        ).also { it.show(fragmentManager, TAG) }
    }

    fun hide() {
        dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        dialog = null
    }

    private companion object {
        const val KEY_SHOWN = "shownAgeChecker"
        const val TAG = "AgeVerificationChecker"
    }
}
