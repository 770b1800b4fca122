/*
 * Holds the collaborators an EventFactory implementation draws on to describe an event: session,
 * id generation, screen resolution, client info, dates, message counts and client config.
 */
package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.config.ClientConfig
import ru.telvolin.metricasdk.metadataprovider.ClientInfoProvider
import ru.telvolin.metricasdk.metadataprovider.IdGenerator
import ru.telvolin.metricasdk.metadataprovider.MessageCountProvider
import ru.telvolin.metricasdk.metadataprovider.ScreenResolutionProvider
import ru.telvolin.metricasdk.metadataprovider.SessionProvider
import ru.telvolin.metricasdk.utils.DateProvider

/**
 * All dependencies are public read-only properties set only through the constructor.
 */
internal class EventFactoryImpl(
    val sessionProvider: SessionProvider,
    val idGenerator: IdGenerator,
    val screenResolutionProvider: ScreenResolutionProvider,
    val clientInfoProvider: ClientInfoProvider,
    val dateProvider: DateProvider,
    val messageCountProvider: MessageCountProvider,
    val clientConfig: ClientConfig
) : EventFactory {

}
