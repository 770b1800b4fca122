/*
 * Holds the three immutable BaseArtist properties — artistId, artistTitle and storage — and
 * implements their accessors and toBuilder. The constructor rejects any null value, so every
 * instance has all three set. Subclasses add behaviour on top, such as AutoValue_BaseArtist's
 * Parcelable support.
 */
package ru.telvolin.music.data.audio;

public abstract class $AutoValue_BaseArtist extends BaseArtist {
    public final String artistId;
    public final String artistTitle;
    public final StorageType storage;

    public $AutoValue_BaseArtist(String str, String str2, StorageType storageType) {
        // The checks run in order artistId, artistTitle, storage, so only the first null is
        // reported. For example, a null title and a null storage give "Null artistTitle".
        if (str != null) {
            this.artistId = str;
            if (str2 != null) {
                this.artistTitle = str2;
                if (storageType != null) {
                    this.storage = storageType;
                    return;
                }
                throw new NullPointerException("Null storage");
            }
            throw new NullPointerException("Null artistTitle");
        }
        throw new NullPointerException("Null artistId");
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist
    public String artistId() {
        return this.artistId;
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist
    public String artistTitle() {
        return this.artistTitle;
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist
    public StorageType storage() {
        return this.storage;
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist
    public BaseArtist.Builder toBuilder() {
        $AutoValue_BaseArtist$Builder builder = new $AutoValue_BaseArtist$Builder();
        builder.artistId = artistId();
        builder.artistTitle = artistTitle();
        builder.storage = storage();
        return builder;
    }
}
