/*
 * Cicerone screen that builds the promo-code entry fragment, picking one of two fragment classes
 * by an experiment flag and giving each the same optional initial promo code through bundleArgs.
 * It also reports fixed analytics screen-name parameters.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.fragment.PromoStandalone
import ru.telvolin.mtstv.common.posters2.ExperimentSupportAppScreen
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantAPromoStandalone
import okio.bundleArgs

class PromoStandaloneFragmentScreen(val initialPromo: String? = null) : ExperimentSupportAppScreen(), GaScreenNameOwner {

    /**
     * Screen and referer are both the same path, so this screen reports itself as its own referer.
     */
    override fun getScreenNameParams(): Map<String, String> =
            mapOf("screen" to SCREEN_NAME, "referer" to SCREEN_NAME)

    /**
     * Both branches pass initialPromo, which may be null, under the same "initialPromo" key, so
     * either fragment must read that key.
     */
    override fun getVariantFragment(isVariantA: Boolean): Fragment =
        if (isVariantA)
            VariantAPromoStandalone().apply { bundleArgs("initialPromo" to initialPromo) }
        else
            PromoStandalone().apply { bundleArgs("initialPromo" to initialPromo) }

    private companion object {
        private const val SCREEN_NAME = "/more/promocode"
    }
}
