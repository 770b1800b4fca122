package ru.telvolin.mtstv.common.menu_screens.channel_adjustment

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.ChannelsAdjustFragmentScreen

class ChannelsAdjustActivity : BaseCiceroneActivity() {

    /**
     * Fragments are placed straight into the window's content view, so no layout file is needed.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/more/settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newRootScreen makes the adjust screen the only entry on the navigation stack; recreation
        // keeps the restored stack.
        if (savedInstanceState == null) router.newRootScreen(ChannelsAdjustFragmentScreen())
    }

    companion object
}
