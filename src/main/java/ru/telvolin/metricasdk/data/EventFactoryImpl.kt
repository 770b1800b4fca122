package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.config.ClientConfig
import ru.telvolin.metricasdk.metadataprovider.ClientInfoProvider
import ru.telvolin.metricasdk.metadataprovider.IdGenerator
import ru.telvolin.metricasdk.metadataprovider.MessageCountProvider
import ru.telvolin.metricasdk.metadataprovider.ScreenResolutionProvider
import ru.telvolin.metricasdk.metadataprovider.SessionProvider
import ru.telvolin.metricasdk.utils.DateProvider

/**
 * Receives the session, id, screen resolution, client info, date and message count providers plus
 * the client config, all kept private to this class.
 */
internal class EventFactoryImpl(
    private val sessionProvider: SessionProvider,
    private val idGenerator: IdGenerator,
    private val screenResolutionProvider: ScreenResolutionProvider,
    private val clientInfoProvider: ClientInfoProvider,
    private val dateProvider: DateProvider,
    private val messageCountProvider: MessageCountProvider,
    private val clientConfig: ClientConfig
) : EventFactory {

}
