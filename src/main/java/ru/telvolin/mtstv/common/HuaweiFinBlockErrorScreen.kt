/*
 * A Cicerone screen that creates a new HuaweiFinBlockErrorFragment, with no arguments, each time
 * it opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.finblock.HuaweiFinBlockErrorFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class HuaweiFinBlockErrorScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = HuaweiFinBlockErrorFragment()
}
