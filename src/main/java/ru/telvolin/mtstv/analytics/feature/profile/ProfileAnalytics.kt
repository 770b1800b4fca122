package ru.telvolin.mtstv.analytics.feature.profile

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.service.AnalyticService

/** Reports the profile screens: choosing, creating, editing profiles and their pins. */
interface ProfileAnalytics

/**
 * The profile events go out through the AnalyticService this extends. [scope] runs work that must
 * not block the caller; without one given, a scope on [dispatcher] is made.
 */
class ProfileAnalyticsImpl(
    senders: EventSenderFactory,
    eventConfigurator: EventConfigurator,
    dispatcher: CoroutineDispatcher,
    scope: CoroutineScope? = null,
) : AnalyticService(senders, eventConfigurator), ProfileAnalytics {

    val analyticsScope: CoroutineScope = scope ?: CoroutineScope(SupervisorJob() + dispatcher)
}
