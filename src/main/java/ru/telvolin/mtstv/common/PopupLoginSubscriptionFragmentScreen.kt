/*
 * A Cicerone screen that creates a new PopupSubscriptionFragment, with no arguments, each time the
 * router opens it.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.login.activation.websso.PopupSubscriptionFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PopupLoginSubscriptionFragmentScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = PopupSubscriptionFragment()
}
