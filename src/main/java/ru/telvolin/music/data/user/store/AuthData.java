/*
 * Holds an Android account and its auth token as an immutable value that can travel inside a
 * Parcel. Callers build it from an Account and a token. Instances can be compared by account
 * alone, by token alone, or by both through equals. hashCode mixes the same two fields that equals
 * checks, so the two stay consistent.
 */
package ru.telvolin.music.data.user.store;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.music.utils.Preconditions;

public final class AuthData implements Parcelable {

    public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
        @Override
        public AuthData createFromParcel(Parcel in) {
            return new AuthData(in);
        }

        @Override
        public AuthData[] newArray(int size) {
            return new AuthData[size];
        }
    };

    public static final String AUTH_TYPE = "com.yandex.passport";

    public static final String UNKNOWN_NAME = "unknown";

    @NonNull
    public final Account account;

    @NonNull
    public final String token;

    /**
     * Builds a fresh Account from the given name and type, so this instance never holds the
     * caller's Account object itself.
     */
    public AuthData(@NonNull Account account, @NonNull String token) {
        this.account = new Account(account.name, account.type);

        this.token = token;
        Preconditions.nonEmpty(token);
    }

    /**
     * Reads the account first and the token second, matching the order writeToParcel writes them;
     * changing the order on either side alone would misread the fields.
     */
    AuthData(Parcel in) {
        account = in.readParcelable(Parcelable.class.getClassLoader());
        token = in.readString();
    }

    /**
     * Two nulls count as equal and a null against a non-null as unequal; otherwise only the
     * accounts are compared, so differing tokens still match.
     */
    public static boolean accountsEqual(@Nullable AuthData a1, @Nullable AuthData a2) {
        return a1 == null ? a2 == null : a2 != null && a2.account.equals(a1.account);
    }

    public static boolean tokensEqual(@Nullable AuthData authData1, @Nullable AuthData authData2) {
        return authData1 == null ? authData2 == null : authData2 != null && authData2.token.equals(authData1.token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthData authData = (AuthData) o;

        if (!account.equals(authData.account)) return false;
        return token.equals(authData.token);

    }

    @Override
    public int hashCode() {
        int result = account.hashCode();
        result = 31 * result + token.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // The token is left out of this string; only the account is printed.
        return "AuthData{" +
                "account=" + account +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeString(token);
    }

}
