/*
 * Enumerates search item types, each paired with the lowercase string used to match incoming type
 * names.
 */
package ru.telvolin.music.search.data;

import androidx.annotation.NonNull;

public enum ItemType {
    ALL("all"),
    TRACK("track"),
    ARTIST("artist"),
    ALBUM("album"),
    PODCASTS("podcast"),
    PODCAST_EPISODES("podcast_episode"),
    PLAYLIST("playlist");

    @NonNull
    public final String name;

    ItemType(String name) { this.name = name; }

    /**
     * Returns null for null or unrecognised input. Exact lowercase "podcast" returns ALBUM on the
     * first pass because ALL does not match it. "Podcast" fails those case-sensitive checks and
     * then matches PODCASTS, ignoring case.
     */
    public static ItemType fromString(String type) {
        if (type != null) {
            for (ItemType itemType : values()) {
                if (type.equalsIgnoreCase(itemType.name)) {
                    return itemType;
                }

                // Podcasts resolve to albums, podcast episodes to tracks
                if (type.equals("podcast")) {
                    return ALBUM;
                }

                if (type.equals("podcast_episode")) {
                    return TRACK;
                }
            }
        }

        return null;
    }
}
