package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The live player screen of TvPlayerActivity; the fragment reads what to play from the activity's
 * intent, so the screen carries no arguments.
 */
class LiveOttPlayerFragmentScreen : SupportAppScreen() {
    override fun getScreenKey(): String = "LiveOttPlayerFragment"
    override fun getFragment(): Fragment = TvOttPlayerFragment()
}
