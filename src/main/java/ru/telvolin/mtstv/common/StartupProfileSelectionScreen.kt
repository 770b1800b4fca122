/*
 * Cicerone screen that opens startup profile selection as an activity, optionally carrying a deep
 * link URI as the intent data.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.menu_screens.profile.select.StartupProfileSelectionActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class StartupProfileSelectionScreen(val deeplinkData: Uri? = null) : SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, StartupProfileSelectionActivity::class.java).apply {
            // When deeplinkData is null, the intent simply has no data URI.
            data = deeplinkData
        }
    }
}
