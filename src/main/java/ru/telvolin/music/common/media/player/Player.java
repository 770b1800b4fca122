package ru.telvolin.music.common.media.player;

import ru.telvolin.music.common.media.Playable;

/**
 * One player of the SDK (YExoPlayer for streamed and cached tracks, LocalPlayer for local files):
 * it takes a playable, plays it and reports its states to the observer it was built with.
 */
public interface Player {

    enum State { IDLE, PREPARING, PREPARED, READY, PLAYING, PAUSED, COMPLETED }

    /** The player for a playable no player can take: it stays idle and plays nothing. */
    Player NONE = new Player() {
        @Override public void setMediaSource(Playable playable) { }
        @Override public int getCurrentPosition() { return 0; }
        @Override public int getDuration() { return 0; }
        @Override public float getPlaybackSpeed() { return 1f; }
        @Override public void setPlaybackSpeed(float speed) { }
        @Override public float getVolume() { return 0f; }
        @Override public void setVolume(float volume) { }
        @Override public void play() { }
        @Override public void pause() { }
        @Override public void stop() { }
        @Override public void release() { }
        @Override public void seekTo(int position) { }
        @Override public boolean playWhenReady() { return false; }
    };

    void setMediaSource(Playable playable);

    int getCurrentPosition();

    int getDuration();

    float getPlaybackSpeed();

    void setPlaybackSpeed(float speed);

    float getVolume();

    void setVolume(float volume);

    void play();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    boolean playWhenReady();
}
