/*
 * Contract for getting a Yandex access token from a suspending call.
 */
package ru.telvolin.music.network.providers.authProvider

interface AuthProvider {
    suspend fun getYandexAccessToken(): String
}
