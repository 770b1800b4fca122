package ru.telvolin.metricasdk.metadataprovider;

import java.util.concurrent.atomic.AtomicInteger;

public final class MessageCountProviderImpl implements MessageCountProvider {
    /**
     * The counter starts at zero, and AtomicInteger lets several threads update it without lost
     * increments.
     */
    public final AtomicInteger count = new AtomicInteger(0);
}
