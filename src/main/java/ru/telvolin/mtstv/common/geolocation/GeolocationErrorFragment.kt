/*
 * Shows a fixed geolocation error layout, and the back key ends the router chain.
 */
package ru.telvolin.mtstv.common.geolocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment

class GeolocationErrorFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_geolocation_error, container, false)
    }

    override fun onBackPressed() {
        // finishChain closes the whole navigation chain, so back leaves the error flow instead of
        // returning to a previous screen.
        router.finishChain()
    }

    override fun shouldConsumeBackPress(): Boolean = true
}
