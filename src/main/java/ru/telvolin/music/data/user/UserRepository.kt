/*
 * Reads the current UserData and persists a new one.
 */
package ru.telvolin.music.data.user

interface UserRepository {
    fun readCurrent(): UserData

    fun persistUser(userData: UserData)
}
