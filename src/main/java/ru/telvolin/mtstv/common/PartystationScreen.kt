/*
 * Activity-based Cicerone screen that starts PartystationActivity. It attaches a game id to the
 * intent through a property declared in the activity's companion object.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.partystation.PartystationActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PartystationScreen(val gameId: String) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, PartystationActivity::class.java).apply {
            with(PartystationActivity) {
                // Labels are needed because both sides are named gameId: the left is the Intent
                // property, the right is the screen's field.
                this@apply.gameId = this@PartystationScreen.gameId
            }
        }
    }
}
