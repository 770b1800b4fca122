/*
 * Shows the SupportReference composable with the support URL from the resources delegate. Its
 * callback opens SupportMenuFragment unless the arguments set WITH_SUPPORT_MENU to false.
 */
package ru.telvolin.mtstv.common.menu_screens.support

import androidx.compose.runtime.Composable

import org.koin.android.ext.android.inject

import ru.telvolin.mtstv.common.compose.ComposeFragment
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.core.view_utils.show

class SupportReferenceFragment : ComposeFragment() {

    companion object {
        const val WITH_SUPPORT_MENU = "with_support_menu"
    }

    private val resourcesDelegate by inject<ResourcesDelegate>()

    @Composable
    override fun SetContent() {
        SupportReference(resourcesDelegate.getSupportUrl()) {
            // A missing bundle or a missing key counts as true, so the menu opens by default.
            if (arguments?.getBoolean(WITH_SUPPORT_MENU, true) != false) parentFragmentManager.show(SupportMenuFragment())
        }
    }
}
