/*
 * Makes PlaylistId Parcelable: writeToParcel writes uid and then kind as strings, and CREATOR
 * reads them back in that same order into a new instance.
 */
package ru.telvolin.music.data.playlist;

import android.os.Parcel;
import android.os.Parcelable;

/** The concrete PlaylistId: the AutoValue value class with its Parcelable part (uid, then kind). */
final class AutoValue_PlaylistId extends $AutoValue_PlaylistId {

    public static final Parcelable.Creator<AutoValue_PlaylistId> CREATOR = new Parcelable.Creator<AutoValue_PlaylistId>() {
        @Override
        public AutoValue_PlaylistId createFromParcel(Parcel in) {
            // The two readString calls run left to right, matching the write order; swapping
            // either side would swap uid and kind.
            return new AutoValue_PlaylistId(in.readString(), in.readString());
        }

        @Override
        public AutoValue_PlaylistId[] newArray(int size) {
            return new AutoValue_PlaylistId[size];
        }
    };

    AutoValue_PlaylistId(String uid, String kind) {
        super(uid, kind);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid());
        dest.writeString(kind());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
