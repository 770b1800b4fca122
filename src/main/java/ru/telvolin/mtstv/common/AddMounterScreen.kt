/*
 * A Cicerone screen that opens a new MounterCodeFragment with no arguments.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.fragment.MounterCodeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AddMounterScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = MounterCodeFragment()
}
