/*
 * Carries the start and end dates Gson reads for a subscription bought for a set period. Equality
 * and hashing both rest on those two dates alone, null-safe, so subscriptions with the same period
 * compare and hash alike.
 */
package ru.telvolin.music.api.account;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.music.data.user.Subscription;
import ru.telvolin.music.data.user.UserData;

/**
 * Gson-mapped subscription bought for a fixed period, from its start to its end date.
 */
public class NonAutoRenewableSubscription extends Subscription {

    @SerializedName("start")
    private Date mStart;

    @SerializedName("end")
    private Date mEnd;

    @Override
    public String toString() {
        return "NonAutoRenewableSubscription{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final NonAutoRenewableSubscription that = (NonAutoRenewableSubscription) o;

        if (mStart != null ? !mStart.equals(that.mStart) : that.mStart != null) {
            return false;
        }
        return mEnd != null ? mEnd.equals(that.mEnd) : that.mEnd == null;
    }

    @Override
    public int hashCode() {
        int result = mStart != null ? mStart.hashCode() : 0;
        // Uses the same fields as equals, with a null date hashing to 0, so two subscriptions with
        // equal dates get equal hashes.
        result = 31 * result + (mEnd != null ? mEnd.hashCode() : 0);
        return result;
    }

    /**
     * Either date is null when the JSON lacks it.
     */
    public Date getStart() {
        return mStart;
    }

    public Date getEnd() {
        return mEnd;
    }

    @Override
    @NonNull
    public String getTag(@NonNull final UserData userData) {
        return SUBSCRIPTION_TAG_REGULAR;
    }

    @Override
    public SubscriptionType getType() {
        return SubscriptionType.NON_AUTO_RENEWABLE;
    }

    @Override
    public boolean isValid() {
        // Valid until its end date has passed; one without an end date is not.
        return mEnd != null && mEnd.after(new Date());
    }
}
