/*
 * Hosts startup profile selection as an activity with the screensaver turned off, placing its
 * fragment screens in the window's root content frame.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.select

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.screens.StartupProfileSelectionStubScreen
import ru.telvolin.mtstv.common.StartupProfileSelectionFragmentScreen

class StartupProfileSelectionActivity: BaseCiceroneActivity(), StartupProfileSelectionStubScreen {

    override fun isNeedRunScreensaver() = false

    /**
     * android.R.id.content is the window's root content view, so each screen fills the whole
     * window.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The router is used only after the base activity has finished its own creation.
        super.onCreate(savedInstanceState)
        // Makes profile selection the new root of the navigation stack; recreation keeps the
        // restored stack.
        if (savedInstanceState == null) router.newRootScreen(StartupProfileSelectionFragmentScreen())
    }

    companion object

}
