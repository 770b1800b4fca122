/*
 * A Cicerone screen that creates a new PromoSubscriptionsFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.fragment.PromoSubscriptionsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PromoSubscriptionsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = PromoSubscriptionsFragment()
}
