package ru.telvolin.mtstv.analytics.feature.player

import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.service.AnalyticService

/** Reports the VOD player: its buttons, info overlay and actor recognition. */
interface PlayerAnalytics

/** The player events go out through the AnalyticService this extends. */
class PlayerAnalyticsImpl(
    senders: EventSenderFactory,
    eventConfigurator: EventConfigurator,
) : AnalyticService(senders, eventConfigurator), PlayerAnalytics
