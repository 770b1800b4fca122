/*
 * Cicerone screen that opens the reminders menu through a plain explicit activity intent with no
 * extras and no analytics screen name.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class RemindersMenuScreen : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity) =
        Intent(context, RemindersActivity::class.java)
}
