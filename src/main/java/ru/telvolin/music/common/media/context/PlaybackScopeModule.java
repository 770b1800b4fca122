package ru.telvolin.music.common.media.context;

/** The scope of playback that names no page of its own. */
public class PlaybackScopeModule {

    public PlaybackScope playbackScope() {
        return new PagePlaybackScope(Page.DEFAULT);
    }
}
