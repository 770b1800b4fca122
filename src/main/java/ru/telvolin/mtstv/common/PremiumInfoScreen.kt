/*
 * Activity-based Cicerone screen that starts ComposePremiumInfoActivity and sets on the intent
 * whether the close control is shown.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.compose.screens.premiumInfo.ComposePremiumInfoActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PremiumInfoScreen(val showClose: Boolean = false) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, ComposePremiumInfoActivity::class.java).apply {
            with(ComposePremiumInfoActivity) {
                // The names differ here, so only the Intent receiver needs a label; isShowClose is
                // the intent property from the activity's companion.
                this@apply.isShowClose = showClose
            }
        }
    }
}
