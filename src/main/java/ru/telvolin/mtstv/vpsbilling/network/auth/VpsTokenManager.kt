package ru.telvolin.mtstv.vpsbilling.network.auth

/** Keeps the access token of the card payments backend. */
interface VpsTokenManager {
    fun saveToken(token: String)
}
