/*
 * Navigation screen that opens the about-app activity and reports a fixed analytics screen path
 * for it.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.about.AboutMtsTvActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AboutMtsTvScreen : SupportAppScreen(), GaScreenNameOwner {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, AboutMtsTvActivity::class.java)
    }

    /**
     * Fixed path under the "screen" key; it depends on no state.
     */
    override fun getScreenNameParams() = mapOf("screen" to "/more/about")
}
