package ru.telvolin.feature_purchases.features.select_product

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.terms.TermsOfUseFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The terms of use opened from the purchase screen's terms link. */
internal object TermsDialogFragment {
    fun newScreen(): SupportAppScreen = object : SupportAppScreen() {
        override fun getFragment(): Fragment = TermsOfUseFragment()
    }
}
