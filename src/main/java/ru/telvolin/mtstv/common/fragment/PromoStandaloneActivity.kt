/*
 * Hosts the promo code fragment as the root screen in the window's content view. The initial code
 * travels as an intent extra: getStartIntent writes it, and onCreate reads it back for the
 * fragment screen.
 */
package ru.telvolin.mtstv.common.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.koin.java.KoinJavaComponent

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.PromoStandaloneFragmentScreen
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.terrakok.cicerone.Router

class PromoStandaloneActivity : BaseCiceroneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, and resets the navigation stack each time.
        // An empty extra is passed on as null.
        KoinJavaComponent.get<Router>(Router::class.java, null, null)
            .newRootScreen(PromoStandaloneFragmentScreen(intent.initialPromo.takeIf { it != "" }))
    }

    override fun getScreenName() = "/more/promocode"

    override fun getFragmentContainerId() = android.R.id.content

    companion object {

        private var Intent.initialPromo by StrIntentDelegate()

        fun getStartIntent(context: Context, initialPromo: String?) =
            Intent(context, PromoStandaloneActivity::class.java).apply {
                // When the code is null, no extra is written at all.
                initialPromo?.let {
                    this.initialPromo = it
                }
            }
    }
}
