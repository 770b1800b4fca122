/*
 * Hosts the live OTT player full-window and keeps the screen on while it shows. The first launch
 * and every new intent reset the navigation stack to a fresh player fragment.
 */
package ru.telvolin.mtstv.common.media.tv

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.LiveOttPlayerFragmentScreen

class TvPlayerActivity : BaseCiceroneActivity() {
    override fun getFragmentContainerId(): Int = android.R.id.content
    override fun getScreenName(): String = "/live_player"
    override fun isNeedRunScreensaver(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        router.newRootScreen(LiveOttPlayerFragmentScreen())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent() calls return it instead of the launch intent.
        setIntent(intent)
        router.newRootScreen(LiveOttPlayerFragmentScreen())
    }

    companion object
}
