/*
 * Activity that shows only the geolocation error screen, placing its fragments directly in the
 * window's content view.
 */
package ru.telvolin.mtstv.common.geolocation

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.GeolocationErrorScreen
import ru.telvolin.mtstv.get
import ru.terrakok.cicerone.Router

class GeolocationErrorActivity : BaseCiceroneActivity() {

    override fun getScreenName(): String = ""

    companion object;

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swaps the router's current screen for the error screen instead of stacking it on top.
        get<Router>().replaceScreen(GeolocationErrorScreen())
    }
}
