/*
 * An immutable record of how much of one track is cached in a given storage root, with its codec
 * and bitrate. isDownloaded is computed once in the constructor from downloadedSize and fullSize.
 * Progress updates go through withNewDownloadedSize, which makes a new instance keeping every
 * other field. The shorter constructor fills id with -1, the same value as ID_TRANSIENT.
 */
package ru.telvolin.music.data.audio;

import androidx.annotation.NonNull;

import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.music.utils.storage.StorageRoot;

public class CacheInfo {
    /**
     * An id of -1 is what the shorter constructor assigns when no id is supplied.
     */
    public static final long ID_TRANSIENT = -1;
    public final int bitrate;
    @NonNull
    public final Codec codec;
    public final long downloadedSize;
    public final long fullSize;
    public final long id;
    public final boolean isDownloaded;
    public final boolean isPermanent;
    @NonNull
    public final StorageRoot storage;
    @NonNull
    public final String trackId;

    public CacheInfo(@NonNull String trackId, @NonNull StorageRoot storage, long downloadedSize, long fullSize, boolean isPermanent, @NonNull Codec codec, int bitrate) {
        // Delegates to the full constructor, so the fullSize check and the isDownloaded
        // calculation apply here too.
        this(-1, trackId, storage, downloadedSize, fullSize, isPermanent, codec, bitrate);
    }

    @NonNull
    public String toString() {
        // Only the track id, storage, sizes and isPermanent are shown; id, codec, bitrate and
        // isDownloaded are left out.
        return "CacheInfo{trackId='" + this.trackId + "', storage=" + this.storage + ", downloadedSize=" + this.downloadedSize + ", fullSize=" + this.fullSize + ", isPermanent=" + this.isPermanent + '}';
    }

    public CacheInfo(long id, @NonNull String trackId, @NonNull StorageRoot storage, long downloadedSize, long fullSize, boolean isPermanent, @NonNull Codec codec, int bitrate) {
        // fullSize must be positive, checked by Preconditions.assertTrue before any field is set.
        // downloadedSize has no such check.
        Preconditions.assertTrue(fullSize > 0);
        this.id = id;
        this.trackId = trackId;
        this.storage = storage;
        this.downloadedSize = downloadedSize;
        this.fullSize = fullSize;
        this.isPermanent = isPermanent;
        // Strict equality: 500 of 1000 bytes gives false, and exactly 1000 of 1000 gives true. A
        // downloadedSize above fullSize also gives false.
        this.isDownloaded = downloadedSize == fullSize;
        this.codec = codec;
        this.bitrate = bitrate;
    }

    @NonNull
    public CacheInfo withNewDownloadedSize(long downloadedSize) {
        // Returns a new object instead of changing this one, so isDownloaded is recalculated. For
        // example, a record at 500 of 1000 bytes, updated to 1000, gives a copy with isDownloaded
        // true.
        return new CacheInfo(this.id, this.trackId, this.storage, downloadedSize, this.fullSize, this.isPermanent, this.codec, this.bitrate);
    }
}
