/*
 * Hosts the reminders menu directly in the window and opens it as the root screen only on a fresh
 * start.
 */
package ru.telvolin.mtstv.common.menu_screens.reminders

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.RemindersMenuFragmentScreen

/** Hosts the reminders menu (More > notifications). */
class RemindersActivity : BaseCiceroneActivity() {

    /**
     * Fragments go straight into the window's content view; there is no layout of its own.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/more/notification"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreation keeps the restored screen.
        if (savedInstanceState == null) router.newRootScreen(RemindersMenuFragmentScreen())
    }
}
