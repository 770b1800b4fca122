package ru.telvolin.feature_counter_offer.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.feature_counter_offer.ui.CounterOfferFragment.Companion.initializeParams
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The counter-offer screen for one subscription the user is about to cancel. */
internal class CounterOfferScreen(private val params: InitializeParams) : SupportAppScreen() {
    override fun getFragment(): Fragment = CounterOfferFragment().apply {
        arguments = bundleOf().also { it.initializeParams = params }
    }
}
