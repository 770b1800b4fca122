package ru.telvolin.mtstv.analytics.feature.playback

import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.analytics.service.AnalyticService

/** Reports playback starting and stopping, in the TV and VOD players. */
interface PlaybackAnalytics

/**
 * The playback events go out through the AnalyticService this extends; the screen and the opened
 * card are read from its local info repo.
 */
@Suppress("UNUSED_PARAMETER")
class PlaybackAnalyticsImpl(
    senders: EventSenderFactory,
    eventConfigurator: EventConfigurator,
    localInfoRepo: GoogleAnalyticsLocalInfoRepo,
) : AnalyticService(senders, eventConfigurator), PlaybackAnalytics
