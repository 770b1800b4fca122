package ru.telvolin.mtstv.common.partystation

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The party station games, opened from the games tab ([gameId] empty: the games' own start). The
 * game engine is not part of this build (its host is a plain stand-in: the games background);
 * back asks before leaving the games.
 */
class PartystationActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId() = R.id.partystation_container
    override fun getScreenName(): String = "/games"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            id = R.id.partystation_container
            setBackgroundResource(R.drawable.main_background_minimal)
        })
    }

    /** The first back opens the exit question; back from it returns to the games. */
    override fun baseBackPress() {
        if (supportFragmentManager.findFragmentById(getFragmentContainerId()) == null) {
            router.navigateTo(PartystationExitScreen())
        } else {
            router.exit()
        }
    }

    private class PartystationExitScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = PartystationExitFragment()
    }

    companion object {
        var Intent.gameId by StrIntentDelegate()
    }
}
