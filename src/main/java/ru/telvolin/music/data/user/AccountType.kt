/*
 * Classifies an Android account: null means UNAUTHORIZED, an account whose type equals
 * AuthData.AUTH_TYPE means PASSPORT, and any other account means OTHER.
 */
package ru.telvolin.music.data.user

import android.accounts.Account
import ru.telvolin.music.data.user.store.AuthData

/** How the music account is signed in. */
enum class AccountType {
    UNAUTHORIZED,
    PASSPORT,
    OTHER;

    companion object {
        @JvmStatic
        fun detectAccountType(account: Account?): AccountType = when {
            account == null -> UNAUTHORIZED
            account.type == AuthData.AUTH_TYPE -> PASSPORT
            else -> OTHER
        }
    }
}
