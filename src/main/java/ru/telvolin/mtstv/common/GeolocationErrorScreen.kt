/*
 * A Cicerone screen that creates a new GeolocationErrorFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.geolocation.GeolocationErrorFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class GeolocationErrorScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = GeolocationErrorFragment()
}
