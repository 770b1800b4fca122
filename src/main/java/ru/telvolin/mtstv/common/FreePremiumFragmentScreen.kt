/*
 * Opens a new FreePremiumFragment whose arguments carry the optional close command. The command is
 * null by default.
 */
package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.mtstv.common.menu_screens.premium.FreePremiumFragment
import ru.telvolin.mtstv.common.menu_screens.premium.FreePremiumFragment.Companion.navigationCommand
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The command runs when the premium-gift popup is closed with back. */
class FreePremiumFragmentScreen(private val onCloseCommand: NavigationCommand? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment = FreePremiumFragment().apply {
        // Sets the navigationCommand extension imported from FreePremiumFragment's companion on
        // the fresh bundle. That bundle becomes the fragment's arguments.
        arguments = Bundle().apply { navigationCommand = onCloseCommand }
    }
}
