package ru.telvolin.mtstv.common.menu_screens.terms

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import atv.version.mts.R

/** The navigation actions that leave the terms screen (what the navigation plugin generates from the graph). */
class TermsOfUseFragmentDirections private constructor() {
    companion object {
        /** From the terms opened in the settings to the settings button screen. */
        fun actionSetButtonFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_setButtonFragment)
    }
}
