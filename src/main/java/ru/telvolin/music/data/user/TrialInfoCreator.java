/*
 * Parcel factory for TrialInfo: createFromParcel delegates to the package-private parcel
 * constructor, and newArray returns a null-filled array of the given size.
 */
package ru.telvolin.music.data.user;

import android.os.Parcel;
import android.os.Parcelable;

final class TrialInfoCreator implements Parcelable.Creator<TrialInfo> {

    @Override
    public TrialInfo createFromParcel(Parcel in) {
        return new TrialInfo(in);
    }

    @Override
    public TrialInfo[] newArray(int size) {
        return new TrialInfo[size];
    }
}
