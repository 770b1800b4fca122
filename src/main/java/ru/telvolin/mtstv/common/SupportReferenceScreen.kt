package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.support.SupportReferenceFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * withSupportMenu = false (opened from the startup profile choice, before sign-in) shows the
 * support reference without the link on to the support menu.
 */
class SupportReferenceScreen(private val withSupportMenu: Boolean = true) : SupportAppScreen() {
    override fun getFragment(): Fragment = SupportReferenceFragment().apply {
        arguments = bundleOf(SupportReferenceFragment.WITH_SUPPORT_MENU to withSupportMenu)
    }
}
