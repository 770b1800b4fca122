/*
 * Timer task that sends the screensaver show analytics event with the ids of the model's current
 * list, then marks the model so exit may later send the matching hide event.
 */
package ru.telvolin.mtstv.screensaver.impl.ui

import java.util.TimerTask
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverShowEventBuilder

internal class ShowAnalyticsTimerTask(val model: ScreensaverViewModel) : TimerTask() {
    override fun run() {
        val analytics = model.screensaverAnalytics as ScreensaverAnalyticsImpl
        analytics.maybeSendEvent(
            analytics.getEventBuilder(
                "screensaver_show",
                ScreensaverShowEventBuilder(
                    model.screensaverItems.map { it.id },
                    analytics.googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen,
                ),
            ),
            analytics.senders.appMetricaAnalyticSender,
        )
        // Set only after maybeSendEvent returns, so an exception thrown from it leaves the flag
        // false.
        model.startAnalyticsWasSend = true
    }
}
