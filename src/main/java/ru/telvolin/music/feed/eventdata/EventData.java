package ru.telvolin.music.feed.eventdata;

/** One block of the feed (a promotion or an event), whose entities the grid shows. */
public interface EventData {
}
