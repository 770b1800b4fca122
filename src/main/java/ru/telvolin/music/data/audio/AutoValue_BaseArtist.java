/*
 * Makes BaseArtist values Parcelable. writeToParcel writes artistId, artistTitle and storage in
 * that order, and CREATOR reads them back in the same order into the $AutoValue_BaseArtist
 * constructor, which again rejects null values.
 */
package ru.telvolin.music.data.audio;

import android.os.Parcel;
import android.os.Parcelable;


public final class AutoValue_BaseArtist extends $AutoValue_BaseArtist {
    public static final Parcelable.Creator<AutoValue_BaseArtist> CREATOR = new Parcelable.Creator<AutoValue_BaseArtist>() {
        @Override
        public AutoValue_BaseArtist createFromParcel(Parcel in) {
            // The read order must match writeToParcel exactly: string, string, then a StorageType
            // parcelable loaded with StorageType's class loader. A null read here makes the super
            // constructor throw NullPointerException.
            return new AutoValue_BaseArtist(in.readString(), in.readString(), in.readParcelable(StorageType.class.getClassLoader()));
        }

        @Override
        public AutoValue_BaseArtist[] newArray(int size) {
            return new AutoValue_BaseArtist[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public AutoValue_BaseArtist(String str, String str2, StorageType storageType) {
        super(str, str2, storageType);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Changing this order without changing createFromParcel would shift the values into the
        // wrong properties.
        parcel.writeString(artistId());
        parcel.writeString(artistTitle());
        parcel.writeParcelable(storage(), i);
    }
}
