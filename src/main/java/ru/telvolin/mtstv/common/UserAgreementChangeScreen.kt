/*
 * A Cicerone screen that creates a new UserAgreementChangeFragment, with no arguments, each time
 * the router opens it.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.compose.useragreement.UserAgreementChangeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class UserAgreementChangeScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = UserAgreementChangeFragment()
}
