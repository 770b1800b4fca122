/*
 * Cicerone screen that launches web SSO login as an activity, forwarding three boolean flags to
 * the activity's intent builder.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.login.activation.websso.WebSSOLoginActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Defaults are: not on startup, exit allowed, startup screen not skipped.
 */
class RegisterWebSSOScreen(val isOnStartup: Boolean = false, val isExitAllowed: Boolean = true,
                           val isSkipStartupScreen: Boolean = false) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return WebSSOLoginActivity.getIntent(context, isOnStartup, isExitAllowed, isSkipStartupScreen)
    }
}
