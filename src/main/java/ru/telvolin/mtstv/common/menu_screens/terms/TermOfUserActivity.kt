package ru.telvolin.mtstv.common.menu_screens.terms

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.TermsOfUseScreenWithSettings
import ru.telvolin.mtstv.common.TermsOfUseScreenWithoutSettings

class TermOfUserActivity : BaseCiceroneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base activity attaches its navigator in onResume; the root screen waits for it.
        // When the extra is absent, withoutSettings reads false and the screen with settings is
        // shown.
        // Recreation keeps the restored stack.
        if (savedInstanceState == null) {
            router.newRootScreen(if (intent.withoutSettings) TermsOfUseScreenWithoutSettings() else TermsOfUseScreenWithSettings())
        }
    }

    override fun getScreenName(): String = TERM_OF_USE_ACTIVITY_SCREEN
    override fun getFragmentContainerId() = android.R.id.content
    /**
     * The screensaver is kept off while the terms are shown.
     */
    override fun isNeedRunScreensaver(): Boolean = false

    companion object {
        private const val TERM_OF_USE_ACTIVITY_SCREEN = "/more/terms"
    }
}
