package ru.telvolin.music.common.media.context;

/** Gives the playback graph its one context manager. */
public class PlaybackContextManagerModule {

    public PlaybackContextManager providePlaybackContextManager() {
        return new PlaybackContextManager();
    }
}
