/*
 * Describes one pending change to an offline file, either an update or a removal, identified by a
 * key. Equality and hash use only the key, so an update and a removal for the same key are treated
 * as duplicates. toString prints the action and the key, for example "{remove abc}".
 */
package ru.valvonex.models;

import androidx.annotation.NonNull;

import java.util.Objects;

public class UpdateInfo {

    public final OfflineFile file;
    public final String key;
    public final boolean isRemove;


    @Override
    @NonNull
    public String toString() {
        return new StringBuilder("{")
                .append(isRemove ? "remove " : "update ")
                .append(key)
                .append('}')
                .toString();
    }

    /**
     * The id argument becomes the key that equals and hashCode rely on.
     */
    public UpdateInfo(OfflineFile file, String id, boolean isRemove) {
        this.file = file;
        this.key = id;
        this.isRemove = isRemove;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Uses a getClass comparison, so a subclass instance never equals an UpdateInfo, even when
        // the keys match.
        if (object == null || getClass() != object.getClass()) return false;
        UpdateInfo info = (UpdateInfo) object;
        return Objects.equals(key, info.key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
