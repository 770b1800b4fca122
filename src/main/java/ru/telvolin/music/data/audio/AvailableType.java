/*
 * Lists the availability states a track can have and converts them to and from other forms.
 * fromAvailableBool maps a flag to OK or NOT_AVAILABLE, and fromErrorString maps a known error
 * string. Parceling writes the constant's ordinal and reads it back as an index into TYPES, so the
 * declaration order of the constants is part of the parceled form.
 */
package ru.telvolin.music.data.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;


import ru.telvolin.music.utils.Preconditions;

public enum AvailableType implements Parcelable {
    OK,
    NOT_AVAILABLE,
    NOT_FOUND,
    NO_META;
    
    /**
     * Cached because values() returns a new array on each call; CREATOR indexes into this one
     * instead.
     */
    public static final AvailableType[] TYPES = values();
    public static final Parcelable.Creator<AvailableType> CREATOR = new Parcelable.Creator<AvailableType>() {
        @Override
        public AvailableType createFromParcel(Parcel in) {
            // An int outside 0..3 throws ArrayIndexOutOfBoundsException. Reordering the constants
            // would turn previously written values into different states.
            return TYPES[in.readInt()];
        }

        @Override
        public AvailableType[] newArray(int size) {
            return new AvailableType[size];
        }
    };

    @NonNull
    public static AvailableType fromAvailableBool(boolean available) {
        return available ? OK : NOT_AVAILABLE;
    }

    @NonNull
    public static AvailableType fromErrorString(@NonNull String error) {
        // The string goes through Preconditions.nonEmpty before matching. Then "no-rights" gives
        // NOT_AVAILABLE, "no-metadata" gives NO_META, "not-found" gives NOT_FOUND, and anything
        // else throws IllegalArgumentException. No string maps to OK.
        Preconditions.nonEmpty(error);
        switch (error) {
            case "no-rights":
                return NOT_AVAILABLE;
            case "no-metadata":
                return NO_META;
            case "not-found":
                return NOT_FOUND;
            default:
                throw new IllegalArgumentException("Unknown error string: " + error);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the ordinal, for example 2 for NOT_FOUND, which createFromParcel reads back as
     * TYPES[2].
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }
}
