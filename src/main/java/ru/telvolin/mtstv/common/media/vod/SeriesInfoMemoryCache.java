/*
 * Keeps one mutable SeriesInfo reference that is null until assigned.
 */
package ru.telvolin.mtstv.common.media.vod;

public final class SeriesInfoMemoryCache {
    public SeriesInfo seriesInfo;
}
