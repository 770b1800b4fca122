package ru.telvolin.music.data.audio;

import android.os.Parcelable;

/** An artist as a track or album names it: id, title and where it comes from. */
public abstract class BaseArtist implements Parcelable {

    public abstract String artistId();

    public abstract String artistTitle();

    public abstract StorageType storage();

    public abstract BaseArtist.Builder toBuilder();

    public static BaseArtist.Builder builder() {
        return new $AutoValue_BaseArtist$Builder();
    }

    public abstract static class Builder {
        public abstract BaseArtist.Builder artistId(String artistId);

        public abstract BaseArtist.Builder artistTitle(String artistTitle);

        public abstract BaseArtist.Builder storage(StorageType storage);

        public abstract BaseArtist build();
    }
}
