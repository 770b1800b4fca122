/*
 * Builds, once when the class initializes, a table sized to every MusicContentType ordinal:
 * PLAYLIST gets 1, ARTIST 2, ALBUM 3, and any other constant keeps 0.
 */
package ru.telvolin.feature.music.domain.model;

import ru.telvolin.feature.music.api.MusicContentType;

// Maps MusicContentType ordinals to the cases of the queue type switch.
public abstract class QueueTypeKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mappings = new int[MusicContentType.values().length];
        // Each store has its own try, so a constant missing at run time raises NoSuchFieldError
        // and leaves only its own entry at 0.
        try {
            mappings[MusicContentType.PLAYLIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mappings[MusicContentType.ARTIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mappings[MusicContentType.ALBUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mappings;
    }
}
