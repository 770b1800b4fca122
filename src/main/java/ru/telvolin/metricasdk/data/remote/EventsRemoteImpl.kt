/*
 * Implements EventsRemote by holding a NetworkClient and declaring nothing else.
 */
package ru.telvolin.metricasdk.data.remote

internal class EventsRemoteImpl(
    val networkClient: NetworkClient,
) : EventsRemote
