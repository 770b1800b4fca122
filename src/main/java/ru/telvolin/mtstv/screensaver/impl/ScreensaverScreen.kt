/*
 * Names the screensaver as a Cicerone screen; navigating to it starts ScreensaverActivity through
 * a plain explicit intent carrying no extras.
 */
package ru.telvolin.mtstv.screensaver.impl

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.screensaver.impl.ui.ScreensaverActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

object ScreensaverScreen : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent = Intent(context, ScreensaverActivity::class.java)
}
