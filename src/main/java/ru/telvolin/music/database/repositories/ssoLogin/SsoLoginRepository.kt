/*
 * Contract for recording and querying whether an SSO login has ever happened.
 */
package ru.telvolin.music.database.repositories.ssoLogin

interface SsoLoginRepository {
    fun loggedIn()
    fun wasLoggedIn(): Boolean
}
