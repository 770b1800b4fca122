package ru.telvolin.music.common.media.control;

import androidx.annotation.NonNull;

import io.reactivex.Completable;

import ru.telvolin.music.common.media.queue.PlaybackQueue;
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento;

/**
 * The music player: plays a queue, moves in it on the user's commands and when a track ends, and
 * tells where the current track stands so playback can be saved and restored.
 */
public interface PlaybackControl {

    /** Makes the queue current and starts its current playable. */
    @NonNull
    Completable start(@NonNull PlaybackQueue queue);

    /** Makes a restored queue current, paused where the saved playback left it. */
    void startAfterRestoredPlayBack(@NonNull PlaybackQueue queue, @NonNull PlaybackMemento memento);

    /** The queue being played; an empty queue while nothing was started. */
    @NonNull
    PlaybackQueue getPlaybackQueue();

    void play();

    void pause();

    /** Plays when paused, pauses when playing. */
    void toggle();

    void stop();

    /** The user's skip to the next playable. */
    void skip();

    /** The user's step back: to the start of the track when it has played a while, else to the previous one. */
    void rewind();

    /** Goes on to the next playable without the user (the current one ended or can't be played). */
    void playNext();

    /** Milliseconds played of the current playable. */
    long getCurrentPlaybackPosition();

    /** The playback to save while playing: the current track, to start again from its beginning. */
    @NonNull
    PlaybackMemento savePlaybackFromStartCurrentTrack();

    /** The playback to save while paused: the current track and how much of it was played. */
    @NonNull
    PlaybackMemento savePlaybackWithPlayingTimeOfCurrentTrack();

    void stopAdvertisingPlayer();
}
