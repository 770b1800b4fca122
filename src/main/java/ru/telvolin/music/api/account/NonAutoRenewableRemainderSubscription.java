/*
 * Gson-mapped subscription described only by a remaining number of days, read from the "days" key.
 * Equality and hashing both use that count alone. It is tagged "regular" and counts as valid only
 * while the count is zero or more.
 */
package ru.telvolin.music.api.account;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import ru.telvolin.music.data.user.Subscription;
import ru.telvolin.music.data.user.UserData;

public class NonAutoRenewableRemainderSubscription extends Subscription {

    @SerializedName("days")
    private int mDays;

    @Override
    public String toString() {
        return "NonAutoRenewableRemainderSubscription{" +
                "mDays=" + mDays +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final NonAutoRenewableRemainderSubscription that = (NonAutoRenewableRemainderSubscription) o;

        return mDays == that.mDays;
    }

    @Override
    public int hashCode() {
        // Using the day count as the hash keeps it consistent with equals, which compares only
        // mDays.
        return mDays;
    }

    public int getDays() {
        return mDays;
    }

    public void setDays(int days) {
        this.mDays = days;
    }

    @Override
    @NonNull
    public String getTag(@NonNull final UserData userData) {
        return "regular";
    }

    @Override
    public SubscriptionType getType() {
        return SubscriptionType.NON_AUTO_RENEWABLE_REMAINDER;
    }

    @Override
    public boolean isValid() {
        // Zero days is still valid, while -1 makes it invalid.
        return mDays >= 0;
    }
}
