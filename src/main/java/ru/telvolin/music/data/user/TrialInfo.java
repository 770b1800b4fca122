/*
 * Immutable trial period data: whether a trial can start, its optional end date and its duration.
 * It travels as a Parcelable through TrialInfoCreator in a byte, long, int layout where -1 stands
 * for a missing end date, and it compares and hashes by all three fields.
 */
package ru.telvolin.music.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Информация о пробном периоде
 */
public final class TrialInfo implements Parcelable {

    public static final Creator<TrialInfo> CREATOR = new TrialInfoCreator();

    /**
     * Может ли пользователь подключить пробный период на текущий момент
     */
    private final boolean mCanStartTrial;

    /**
     * Дата окончания пробного периода
     */
    @Nullable
    private final Date mTrialEnd;

    /**
     * Длительность пробного периода
     */
    private final int mTrialDuration;

    /**
     * Reads in the exact order writeToParcel writes; changing the order in one method without the
     * other misreads every field after the change.
     */
    TrialInfo(Parcel in) {
        // Any non-zero byte reads as true.
        mCanStartTrial = in.readByte() != 0;
        final long trialEndTime = in.readLong();
        // -1 maps back to null, so an end date whose getTime() is -1 would also come back as null.
        mTrialEnd = trialEndTime == -1L ? null : new Date(trialEndTime);
        mTrialDuration = in.readInt();
    }

    public TrialInfo(boolean canStartTrial, @Nullable Date trialEnd, int trialDuration) {
        mCanStartTrial = canStartTrial;
        mTrialEnd = trialEnd;
        mTrialDuration = trialDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mCanStartTrial ? 1 : 0));
        dest.writeLong(mTrialEnd != null ? mTrialEnd.getTime() : -1L);
        dest.writeInt(mTrialDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Deprecated
    public boolean canStartTrial() {
        return mCanStartTrial;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller changing it changes this object.
     */
    public Date getTrialEnd() {
        return mTrialEnd;
    }

    public int getTrialDuration() {
        return mTrialDuration;
    }

    @NonNull
    @Override
    public String toString() {
        return "TrialInfo{" +
                "mCanStartTrial=" + mCanStartTrial +
                ", mTrialEnd=" + mTrialEnd +
                ", mTrialDuration=" + mTrialDuration +
                '}';
    }

    @Override
    public int hashCode() {
        // Example: true, no end date, duration 7 gives 1, then 31*1+0 = 31, then 31*31+7 = 968.
        int result = (mCanStartTrial ? 1 : 0);
        result = 31 * result + (mTrialEnd != null ? mTrialEnd.hashCode() : 0);
        result = 31 * result + mTrialDuration;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;

        // The do/while(false) block lets each failed check break out with ret still false.
        do {
            if (this == o) {
                ret = true;
                break;
            }

            if (o == null) {
                break;
            }

            if (TrialInfo.class != o.getClass()) {
                break;
            }

            final TrialInfo that = (TrialInfo) o;

            if (mCanStartTrial != that.mCanStartTrial) {
                break;
            }

            if (mTrialDuration != that.mTrialDuration) {
                break;
            }

            // Null-safe date check: two null end dates count as equal, one null and one set do
            // not.
            if (mTrialEnd != null ? !mTrialEnd.equals(that.mTrialEnd) : that.mTrialEnd != null) {
                break;
            }

            ret = true;
        } while (false);

        return ret;
    }
}
