package ru.telvolin.music.utils;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.StorageType;

/** What an entity's id tells about it. */
public final class IdUtils {

    private IdUtils() {
    }

    /**
     * The music catalogue numbers its tracks, albums and artists, and names a playlist by its
     * owner's number and its kind ("uid:kind"), so an id made of numbers comes from the catalogue.
     * Any other id (a file path of a track on the device, for one) is not the catalogue's.
     */
    @NonNull
    public static StorageType getIdStorageType(@NonNull String id) {
        if (id.isEmpty()) {
            return StorageType.UNKNOWN;
        }
        for (String part : id.split(":", -1)) {
            if (part.isEmpty() || !part.chars().allMatch(Character::isDigit)) {
                return StorageType.UNKNOWN;
            }
        }
        return StorageType.YCATALOG;
    }
}
