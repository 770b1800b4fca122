/*
 * A Cicerone screen that creates a new PaymentPeriodFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.purchase.channel.packages.PaymentPeriodFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PaymentPeriodScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = PaymentPeriodFragment()
}
