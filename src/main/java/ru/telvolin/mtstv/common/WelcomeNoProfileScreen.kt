/*
 * Welcome screen for users without a profile: an optional title and timeout are passed to
 * WelcomeNoProfileFragment, and analytics always receive the fixed screen name "/login".
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.register_ott.WelcomeNoProfileFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import okio.bundleArgs

class WelcomeNoProfileScreen(
    private val title: String? = null,
    private val timeoutSec: Int? = null,
) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        val fragment = WelcomeNoProfileFragment()
        // The timeout goes under the key "timeout" rather than "timeoutSec", and both values may
        // be null.
        fragment.bundleArgs("title" to title, "timeout" to timeoutSec)
        return fragment
    }

    override fun getScreenNameParams(): Map<String, String> {
        return mapOf("screen" to "/login")
    }
}
