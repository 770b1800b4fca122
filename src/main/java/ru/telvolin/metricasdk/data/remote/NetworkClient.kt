package ru.telvolin.metricasdk.data.remote

import ru.telvolin.metricasdk.data.entity.EventPackage

/** Sends one package of events to the collector. */
interface NetworkClient {
    suspend fun sendPackage(ep: EventPackage): KResponse
}
