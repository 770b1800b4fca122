package ru.telvolin.music.phonoteka.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.playlist.Playlist;
import ru.telvolin.music.di.MusicPlayerComponentHolder;

import timber.log.Timber;

/**
 * Which tracks the user's phonoteka (the library playlist) holds, kept in memory so that caching
 * and the collections can ask without a database query. {@link #init()} loads them for the
 * current user; the managers that add and remove tracks keep the record up to date.
 */
public final class PhonotekaHelper {
    private static final PhonotekaHelper INSTANCE = new PhonotekaHelper();

    /** The ids of the phonoteka's tracks. */
    private final Set<String> added = ConcurrentHashMap.newKeySet();
    /** The phonoteka's tracks as loaded by init(), by id. */
    private final Map<String, Track> tracks = new ConcurrentHashMap<>();

    private PhonotekaHelper() {
    }

    @NonNull
    public static PhonotekaHelper getInstance() {
        return INSTANCE;
    }

    /** Loads the current user's phonoteka, in place of what was known before. Blocks until loaded. */
    public void init() {
        Playlist library = MusicPlayerComponentHolder.INSTANCE.get().providePhonotekaManager()
                .getLibraryWithTracksSynchronously();
        tracks.clear();
        added.clear();
        for (Track track : library.getFullTracks()) {
            tracks.put(track.id(), track);
            added.add(track.id());
        }
        Timber.d("phonoteka holds %d tracks", added.size());
    }

    public boolean isInPhonoteka(@NonNull String trackId) {
        return added.contains(trackId);
    }

    public void markAdded(@NonNull Collection<String> trackIds) {
        for (String id : trackIds) {
            added.add(id);
        }
    }

    public void markRemoved(@NonNull Collection<String> trackIds) {
        for (String id : trackIds) {
            added.remove(id);
            tracks.remove(id);
        }
    }

    /** The phonoteka's copy of the track if that copy has its album and artists, else null. */
    @Nullable
    public Track getFullTrack(@NonNull Track track) {
        Track stored = tracks.get(track.id());
        return stored != null && stored.hasFullData() ? stored : null;
    }
}
