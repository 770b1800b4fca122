package ru.valvonex.models.content;

/** Where the user stopped watching: the time of watching and the position. */
public interface WatchHistoryProvider {

    long getWatchDate();

    int getWatchTime();
}
