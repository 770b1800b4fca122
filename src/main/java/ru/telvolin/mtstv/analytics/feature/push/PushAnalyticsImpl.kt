package ru.telvolin.mtstv.analytics.feature.push

import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.service.AnalyticService

/**
 * Сервис аналитики пушей
 */
class PushAnalyticsImpl(
    senders: EventSenderFactory,
    eventConfigurator: EventConfigurator
) : AnalyticService(senders, eventConfigurator)
