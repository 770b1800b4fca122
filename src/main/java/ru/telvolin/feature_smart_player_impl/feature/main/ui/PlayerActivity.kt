/*
 * Hosts the player screen. It is started with an Intent built by getIntent that carries the start
 * params, and on first creation it hands those params to a new PlayerFragment through its
 * arguments. It keeps the screen on and tells the base activity not to run a screensaver.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.main.ui.PlayerFragment.Companion.params
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate

    class PlayerActivity : BaseCiceroneActivity(R.layout.activity_player) {

        override fun isNeedRunScreensaver(): Boolean {
            return false
        }

        override fun getScreenName(): String = "/vod_player"

        override fun getFragmentContainerId(): Int = R.id.fragmentContainer

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // On recreation the fragment manager restores the fragment already added, so adding
            // one only when there is no saved state avoids a second player fragment.
            if (savedInstanceState == null) {
                val transaction = supportFragmentManager.beginTransaction()
                // Throws if the Intent carries no params, so the activity must be started with an
                // Intent from getIntent.
                val source = intent.params!!
                val fragment = PlayerFragment().apply {
                    arguments = Bundle().apply { params = source }
                }
                transaction.add(R.id.fragmentContainer, fragment)
                transaction.commit()
            }
        }

        companion object {
            /**
             * Reads and writes the start params on an Intent through PrsIntentDelegate; getIntent
             * and onCreate both use this property.
             */
            var Intent.params: VodPlayerStartParams? by PrsIntentDelegate()

            fun getIntent(
                context: Context,
                startParams: VodPlayerStartParams
            ): Intent {
                return Intent(context, PlayerActivity::class.java)
                    .apply {
                        params = startParams
                    }
            }
        }
    }
