/*
 * A Cicerone screen that creates a new UnsubscriptionPollFragment, with no arguments, each time
 * the router opens it.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.UnsubscriptionPollFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class UnsubscribePollScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = UnsubscriptionPollFragment()
}
