package ru.telvolin.music.common.media.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.telvolin.music.common.media.Playable;
import ru.telvolin.music.common.media.RepeatMode;
import ru.telvolin.music.common.media.context.PlaybackContext;
import ru.telvolin.music.dislike.StatusDislikeTrack;

/**
 * The playables the player goes through and where it stands in them. Positions index the order
 * in which the queue plays ({@link #getPlayables()}, shuffled when shuffle is on);
 * {@link #getFullPlayables()} keeps the order the queue was built in. A move that finds nothing to
 * play returns a negative position.
 */
public interface PlaybackQueue {

    /** Moves to the next playable the user may skip to; returns the new position. */
    int skip();

    /** Moves to the next playable when the current one ends; returns the new position. */
    int playNext();

    /** Moves back to the previous playable. */
    void rewind();

    /** Stops whatever the queue still loads. */
    void cancel();

    void clear();

    @NonNull
    Playable getCurrentPlayable();

    int getCurrentPlayablePosition();

    void setCurrentPlayablePosition(int position);

    /** The current playable's position in the built (unshuffled) order. */
    int getCurrentTrackFlatPosition();

    @NonNull
    List<Playable> getFullPlayables();

    @NonNull
    List<Playable> getPlayables();

    @NonNull
    Playable getPlayable(int position);

    @NonNull
    Playable getPreviousPlayable();

    @NonNull
    Playable getPendingPlayable();

    @NonNull
    Playable getSecondPendingPlayable();

    @NonNull
    Playable getThirdPendingPlayable();

    @NonNull
    PlaybackContext getPlaybackContext();

    @NonNull
    RepeatMode getRepeatMode();

    void setRepeatMode(@NonNull RepeatMode mode);

    boolean isShuffle();

    boolean isShuffleSupported();

    void setShuffle(boolean shuffle);

    boolean isLastPlayable();

    /** A queue of one slot (a single track or a station) has nothing to go on to. */
    boolean isSingleSlotQueue();

    boolean isAvailableUnlimitedCountSkipPlayableWithoutSubscribe();

    /** How many playables may still be skipped. */
    int skippablePlayableCount();

    void movePlayableTo(int track, int to);

    void removePlayableAt(int position);

    void setPlayables(@Nullable List<Playable> playables, int position);

    /** Puts the playable right after the current one. */
    void setNextPlayable(@NonNull Playable playable);

    /** Puts the playable at the end of the queue. */
    void setLastPlayable(@NonNull Playable playable);

    void toggleLikeTrack();

    /** A disliked track leaves the queue; one no longer disliked stays where it is. */
    void rebuildQueueAfterToggleDislikeTrack(@NonNull StatusDislikeTrack dislikeStatus);
}
