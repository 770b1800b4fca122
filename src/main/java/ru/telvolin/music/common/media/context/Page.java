/*
 * Pages that playback can start from, each carrying the string used for it in descriptors.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

public enum Page {
    DEFAULT("default"),
    /**
     * Several strings differ from their constant names: DIGEST is "landing", LOCAL_TRACKS is
     * "local" and RECOGNITION is "match".
     */
    DIGEST("landing"),
    FEED("feed"),
    ARTIST("artist"),
    ALBUM("album"),
    OWN_TRACKS("own_tracks"),
    OWN_ALBUMS("own_albums"),
    OWN_ARTISTS("own_artists"),
    OWN_PLAYLISTS("own_playlists"),
    SEARCH("search"),
    GENRE("genre"),
    LOCAL_TRACKS("local"),
    RECOGNITION("match"),
    USER_PLAYLIST("user_playlists"),
    RESTORED_PLAYLIST("restored_playlists"),
    MIX("mix"),
    SIMILAR_TRACKS("similar_tracks"),
    SDK("sdk"),
    ANDROID_AUTO_SEARCH("android_auto_search");

    @NonNull
    public final String name;

    Page(String name) {
        this.name = name;
    }
}
