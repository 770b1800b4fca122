/*
 * Describes the navigation screen that opens the VOD player: when the router navigates to it, it
 * builds the player activity intent from the start parameters and lets the caller adjust that
 * intent before launch.
 */
package ru.telvolin.feature_smart_player_impl.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.main.ui.PlayerActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class VodPlayerScreen(
    private val startParams: VodPlayerStartParams,
    private val customizeIntent: (Intent) -> Unit,
) : SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity): Intent {
        // The caller's customizeIntent runs on the built intent before it is returned, so extras
        // or flags it adds reach the launched activity.
        return PlayerActivity.getIntent(context, startParams).also { intent ->
            customizeIntent.invoke(intent)
        }
    }
}
