/*
 * Wraps a fragment built elsewhere as a Cicerone screen, and also reports analytics screen-name
 * parameters through GaScreenNameOwner.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MyFilmsFragmentScreen(private val fragment: Fragment) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        // Returns the same instance on every call, so navigating twice with one screen object
        // hands over the same fragment twice.
        return fragment
    }

    override fun getScreenNameParams(): Map<String, String> {
        // The map is fixed and does not depend on the wrapped fragment.
        return mapOf("screen" to "/more/purchases")
    }
}
