package ru.telvolin.music.phonoteka.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.playlist.Playlist;
import ru.telvolin.music.di.MusicPlayerComponentHolder;
import ru.telvolin.music.managers.phonoteka.PhonotekaManager;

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

    /**
     * Loads the phonoteka of the user's database now open, in place of what was known before. Blocks until loaded.
     * It runs while the database is switched, before the new user is published: the track ids come from the open
     * database's library, the full tracks only where the library is found for the user published.
     */
    public void init() {
        PhonotekaManager manager = MusicPlayerComponentHolder.INSTANCE.get().providePhonotekaManager();
        tracks.clear();
        added.clear();
        added.addAll(manager.likeStateObservable().blockingFirst());
        Playlist library = manager.getLibraryWithTracks().toMaybe().onErrorComplete().blockingGet();
        for (Track track : library == null ? List.<Track>of() : library.getFullTracks()) {
            if (added.contains(track.id())) tracks.put(track.id(), track);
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
