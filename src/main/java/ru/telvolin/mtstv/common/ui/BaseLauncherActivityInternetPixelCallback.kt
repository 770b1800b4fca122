/*
 * Callback whose classId chooses between acting on a connectivity value straight away and starting
 * the delayed checkInternetUrl in the activity's coroutine scope.
 */
package ru.telvolin.mtstv.common.ui

import androidx.core.content.edit

import kotlinx.coroutines.launch

class BaseLauncherActivityInternetPixelCallback(
    private val activity: BaseLauncherActivity,
    private val openNoInternetScreen: () -> Unit,
    private val classId: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (classId) {
            0 -> {
                // The value must be a Boolean or the cast throws. False opens the no-internet
                // screen. True pops the back stack once for each no-internet fragment found and
                // resets the open offline player flag.
                if (!(value as Boolean)) openNoInternetScreen() else {
                    activity.supportFragmentManager.findFragmentByTag("NoInternetScreen")?.let {
                        activity.supportFragmentManager.popBackStack()
                    }

                    activity.supportFragmentManager.findFragmentByTag("NoInternetFromOfflineScreen")?.let {
                        activity.supportFragmentManager.popBackStack()
                    }
                    activity.prefs.edit { putBoolean("open offline player", false) }
                }
            }
            else -> {
                // Launching on activity.scope keeps the 20-second delay inside checkInternetUrl
                // from blocking the caller.
                activity.scope.launch {
                    activity.checkInternetUrl(activity::checkFingate, openNoInternetScreen)
                }
            }
        }
    }
}
