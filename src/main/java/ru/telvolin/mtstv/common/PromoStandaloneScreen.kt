/*
 * Cicerone screen that opens the promo-code flow as a separate activity, passing the optional
 * initial promo code to the activity's start-intent factory.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.fragment.PromoStandaloneActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PromoStandaloneScreen(val initialPromo: String? = null) : SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity): Intent {
        return PromoStandaloneActivity.getStartIntent(context, initialPromo)
    }
}
