/*
 * Activity-based Cicerone screen that hands the building of its intent to
 * PopupChainContainerActivity.getStartIntent.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.popup.PopupChainContainerActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PopupChainContainerScreen(
    val goToLauncher: Boolean = true,
    val pendingLauncherIntent: Intent? = null,
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        // The argument order differs from the constructor: the pending intent comes before the
        // flag. By default goToLauncher is true and no pending intent is passed.
        return PopupChainContainerActivity.getStartIntent(context, pendingLauncherIntent, goToLauncher)
    }
}
