/*
 * A Cicerone screen that creates a new FinBlockPanelFragment with no arguments each time it opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.finblock.FinBlockPanelFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PanelFinBlockScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = FinBlockPanelFragment()
}
