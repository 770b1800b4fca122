/*
 * Lists the sync states of a playlist, each with a numeric code, and lets a state travel inside a
 * Parcel.
 */
package ru.telvolin.music.data.playlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;


public enum SyncState implements Parcelable {
    /**
     * Each code equals the constant's ordinal (0 to 5 in declaration order). writeToParcel and
     * CREATOR rely on the ordinal while byCode relies on the code, so reordering or renumbering
     * constants changes one path but not the other.
     */
    OK(0),
    ADDED(1),
    DELETED(2),
    RENAMED(3),
    IGNORED(4),
    CHANGE_POSITION(5);
    
    /**
     * A single array filled from values() and shared by all callers.
     */
    public static final SyncState[] TYPES = values();
    public static final Creator<SyncState> CREATOR = new Creator<SyncState>() {
        @Override
        public SyncState createFromParcel(Parcel in) {
            // Reads back the ordinal written by writeToParcel; a value outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public SyncState[] newArray(int size) {
            return new SyncState[size];
        }
    };
    private final int code;

    private SyncState(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @NonNull
    public static SyncState byCode(int code) {
        SyncState[] syncStateArr = values();
        for (SyncState syncState : syncStateArr) {
            if (syncState.getCode() == code) {
                return syncState;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("state not found for code: ");
        sb.append(code);
        throw new IllegalArgumentException(sb.toString());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public int describeContents() {
        return 0;
    }
}
