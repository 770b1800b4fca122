/*
 * Reads the sign-in options from the starting intent, hands them to the base login activity and to
 * the shared OttAuthWebSSOViewModel, and picks the first screen. The options travel as intent
 * properties that only the companion's getIntent writes and only onCreate reads.
 */
package ru.telvolin.mtstv.common.login.activation.websso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.WebSSOLoginScreen
import ru.telvolin.mtstv.common.login.BaseLoginActivity
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * WebSSO sign-in (phone, captcha, SMS, QR). At start-up it opens on the start screen unless that
 * is to be skipped; after sign-in the fallback intent, when given, is started instead of the
 * launcher.
 */
class WebSSOLoginActivity : BaseLoginActivity() {

    private val vm: OttAuthWebSSOViewModel by viewModel()

    override fun getFragmentContainerId(): Int = R.id.web_sso_container

    override fun getScreenName(): String = "/login"

    override fun isNeedRunScreensaver() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_websso_login)
        isStartup = intent.isOnStartup
        canExitWithoutLogin = intent.isExitAllowed
        vm.isStartup = intent.isOnStartup
        vm.pendingLauncherIntent = intent.fallbackIntent
        // Only on a first creation: after recreation the router already holds the restored
        // screens, and a new root would drop them.
        if (savedInstanceState == null) {
            // isOnStartup true with isSkipStartupScreen false gives StartupWebSSOScreen; any other
            // pair, such as true and true or false and false, gives WebSSOLoginScreen.
            val first = if (intent.isOnStartup && !intent.isSkipStartupScreen) StartupWebSSOScreen() else WebSSOLoginScreen()
            router.newRootScreen(first)
        }
    }

    private class StartupWebSSOScreen : SupportAppScreen() {
        override fun getFragment() = StartupWebSSOFragment()
    }

    companion object {
        /**
         * These are private, so getIntent is the only way to set them.
         */
        private var Intent.isOnStartup by BoolIntentDelegate()
        private var Intent.isExitAllowed by BoolIntentDelegate(true)
        private var Intent.isSkipStartupScreen by BoolIntentDelegate()
        private var Intent.fallbackIntent: Intent? by PrsIntentDelegate()

        /**
         * fallbackIntent is null unless given, and pendingLauncherIntent then stays null.
         */
        fun getIntent(
            context: Context,
            isOnStartup: Boolean,
            isExitAllowed: Boolean,
            isSkipStartupScreen: Boolean,
            fallbackIntent: Intent? = null
        ): Intent = Intent(context, WebSSOLoginActivity::class.java).apply {
            this.isOnStartup = isOnStartup
            this.isExitAllowed = isExitAllowed
            this.isSkipStartupScreen = isSkipStartupScreen
            this.fallbackIntent = fallbackIntent
        }
    }
}
