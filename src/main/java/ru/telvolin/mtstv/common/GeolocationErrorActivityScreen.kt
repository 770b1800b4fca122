/*
 * Opens GeolocationErrorActivity with a bare explicit intent. The empty constructor takes no
 * parameters, and nothing is put into the intent.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.geolocation.GeolocationErrorActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class GeolocationErrorActivityScreen() : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent = Intent(
        context,
        GeolocationErrorActivity::class.java
    )
}
