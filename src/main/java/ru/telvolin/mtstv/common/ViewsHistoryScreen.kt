/*
 * Navigates to the views history by starting ViewsHistoryActivity with a bare intent; the screen
 * takes no parameters and adds no extras.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.menu_screens.views_history.ViewsHistoryActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ViewsHistoryScreen : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, ViewsHistoryActivity::class.java)
    }
}
