/*
 * Hosts the music player screen: on creation it checks the launch extras for music content and
 * either installs the player fragment as the root screen through the injected router or shows an
 * error toast and closes.
 */
package ru.telvolin.feature_mts_music_impl.player.ui

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import atv.version.mts.R

import org.koin.android.ext.android.get

import okio.wrap
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.terrakok.cicerone.Router

internal class MusicPlayerActivity : BaseCiceroneActivity(R.layout.activity_music_player) {

    override fun getScreenName(): String = "/music_player"

    override fun isNeedRunScreensaver(): Boolean = false

    override fun getFragmentContainerId(): Int = R.id.fragmentContainer

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mediaContent = intent?.extras?.getMusicContent()
        // The whole extras Bundle becomes the fragment's arguments, so the fragment reads the same
        // content from it again.
        val bundle = intent.extras

        if (mediaContent != null && bundle != null) {
            val router: Router = get<AppendRouter>()
            router.newRootScreen(MusicPlayerFragment.getScreen(bundle))

        } else {
            Toast.makeText(this, "Невозможно воспроизвести контент", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap())
    }
}
