/*
 * Click listener whose action is fixed by the classId given at construction. It sends clicks to
 * the activity's router, its filter handler or the local search screen.
 */
package ru.telvolin.mtstv.common.ui

import android.content.Intent
import android.view.View

import ru.telvolin.mtstv.analytics.builders.appmetrica.SearchTapEventBuilder
import ru.telvolin.mtstv.common.NotificationsListScreen
import ru.telvolin.mtstv.common.SettingsScreen
import ru.telvolin.mtstv.common.search.LocalSearchActivity

class BaseLauncherActivityClickListener(
    private val activity: BaseLauncherActivity,
    private val classId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any classId other than 0, 1 or 2 opens settings, so an unexpected id still does
        // something and does not fail.
        when (classId) {
            0 -> activity.router.newChain(NotificationsListScreen())
            1 -> activity.onFilterButtonClick()
            2 -> {
                val analyticService = activity.analyticService
                // The search tap event goes to maybeSendEvent before the search activity starts,
                // so the event is handed over even if the launch is interrupted.
                analyticService.maybeSendEvent(
                    analyticService.getEventBuilder("search_tap", SearchTapEventBuilder("/search"))
                )
                activity.startActivity(Intent(activity, LocalSearchActivity::class.java))
            }
            else -> activity.router.newChain(SettingsScreen())
        }
    }
}
