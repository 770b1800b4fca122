/*
 * Delegates both calls to UserDataPersister with the stored context.
 */
package ru.telvolin.music.data.user

import android.content.Context

class UserRepositoryImpl(private val context: Context) : UserRepository {
    /**
     * Only writes are synchronized on this instance.
     */
    @Synchronized
    override fun persistUser(userData: UserData) {
        UserDataPersister.writeToCurrent(context, userData)
    }

    override fun readCurrent(): UserData {
        return UserDataPersister.readCurrent(context)
    }
}
