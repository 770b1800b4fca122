/*
 * Cicerone screen that opens the support activity through an explicit intent and reports a fixed
 * analytics screen name.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.about.SupportMtsTvActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SupportMtsTvScreen : SupportAppScreen(), GaScreenNameOwner {

    /**
     * The explicit intent is passed to the Intent copy constructor, so the returned object is a
     * copy with the same target component.
     */
    override fun getActivityIntent(context: FragmentActivity) = Intent(context, SupportMtsTvActivity::class.java).let(::Intent)

    override fun getScreenNameParams(): Map<String, String> =
            mapOf("screen" to SCREEN_NAME)

    private companion object {
        private const val SCREEN_NAME = "/more/support"
    }
}
