/*
 * A Cicerone screen that creates a new SubscriptionNotAvailableFragment, with no arguments, each
 * time the router opens it.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionNotAvailableFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class NotAvailableSubscriptionScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = SubscriptionNotAvailableFragment()
}
