package ru.telvolin.music.common.media.queue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.common.media.Playable;
import ru.telvolin.music.common.media.RepeatMode;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.audio.Track;

/**
 * Finds the position a queue moves to: it steps over playables that can't be played now (a track
 * the catalog marks unavailable, or anything not stored on the device while there is no network)
 * and wraps around the ends only when the queue repeats all. -1 means there is nothing to move to.
 */
public final class QueueValidator {

    public enum Direction {
        FORWARD(1),
        BACKWARD(-1);

        final int step;

        Direction(int step) {
            this.step = step;
        }
    }

    @NonNull
    private final Context context;
    @NonNull
    private final PlaybackQueue queue;

    public QueueValidator(@NonNull Context context, @NonNull PlaybackQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    /** The position count playable steps away in direction, or -1. */
    public int skipPlayablePosition(@NonNull Direction direction, int count) {
        List<Playable> playables = queue.getPlayables();
        int size = playables.size();
        if (size == 0 || count <= 0) {
            return -1;
        }
        boolean wrap = queue.getRepeatMode() == RepeatMode.ALL;
        boolean online = isOnline();
        int position = queue.getCurrentPlayablePosition();
        int left = count;
        // At most one lap: a queue with nothing playable in it gives -1 instead of looping.
        for (int tried = 0; tried < size; tried++) {
            position += direction.step;
            if (position < 0 || position >= size) {
                if (!wrap) {
                    return -1;
                }
                position = (position + size) % size;
            }
            if (isPlayable(playables.get(position), online) && --left == 0) {
                return position;
            }
        }
        return -1;
    }

    private static boolean isPlayable(@NonNull Playable playable, boolean online) {
        if (!playable.isNotNone()) {
            return false;
        }
        Track track = playable.getTrack();
        if (track != null && track.isNotAvailable()) {
            return false;
        }
        return online || playable.getStorageType() == StorageType.LOCAL;
    }

    @SuppressWarnings("deprecation")
    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
