package ru.telvolin.metricasdk.data.remote;

/**
 * An empty interface, so implementing it adds no required members.
 */
public interface EventsRemote {
}
