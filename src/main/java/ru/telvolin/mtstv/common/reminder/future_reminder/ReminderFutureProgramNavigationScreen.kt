/*
 * A Cicerone screen that opens the reminder activity and packs its four constructor values into
 * intent extras.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ReminderFutureProgramNavigationScreen(
    private val contentId: String,
    private val channelGid: String,
    private val channelName: String,
    private val searchQuery: String
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(
            context,
            ReminderFutureProgramActivity::class
                .java
        ).apply {
            // These keys must match the ones the activity reads when it builds its view model. An
            // extra put under a different key would reach the activity as an empty string.
            putExtra("content_id", contentId)
            putExtra("channel_gid", channelGid)
            putExtra("channel_name", channelName)
            putExtra("search_query", searchQuery)
        }
    }

}
