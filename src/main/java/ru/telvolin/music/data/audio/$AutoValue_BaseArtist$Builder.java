/*
 * Builds a BaseArtist step by step. Each setter rejects null right away, and build() checks that
 * all three properties were given before creating an AutoValue_BaseArtist. The fields are public
 * so that $AutoValue_BaseArtist.toBuilder can copy an existing artist's values in without going
 * through the setters.
 */
package ru.telvolin.music.data.audio;

public final class $AutoValue_BaseArtist$Builder extends BaseArtist.Builder {
    public String artistId;
    public String artistTitle;
    public StorageType storage;

    @Override // ru.telvolin.music.data.audio.BaseArtist.Builder
    public BaseArtist.Builder artistId(String str) {
        // Null is refused at the setter, so a property can be missing at build() only if its
        // setter was never called.
        if (str != null) {
            this.artistId = str;
            return this;
        }
        throw new NullPointerException("Null artistId");
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist.Builder
    public BaseArtist.Builder artistTitle(String str) {
        if (str != null) {
            this.artistTitle = str;
            return this;
        }
        throw new NullPointerException("Null artistTitle");
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist.Builder
    public BaseArtist.Builder storage(StorageType storageType) {
        if (storageType != null) {
            this.storage = storageType;
            return this;
        }
        throw new NullPointerException("Null storage");
    }

    @Override // ru.telvolin.music.data.audio.BaseArtist.Builder
    public BaseArtist build() {
        // Gathers the names of all missing properties rather than stopping at the first. For
        // example, if only artistId was set, the message is "Missing required properties:
        // artistTitle storage".
        String str = "";
        if (this.artistId == null) {
            str = str + " artistId";
        }
        if (this.artistTitle == null) {
            str = str + " artistTitle";
        }
        if (this.storage == null) {
            str = str + " storage";
        }
        // An empty name list means all three properties are present.
        if (str.isEmpty()) {
            return new AutoValue_BaseArtist(this.artistId, this.artistTitle, this.storage);
        }
        throw new IllegalStateException("Missing required properties:" + str);
    }
}
