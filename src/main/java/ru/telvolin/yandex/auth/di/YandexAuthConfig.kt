package ru.telvolin.yandex.auth.di

/** Settings of the Yandex token exchange: the OAuth client id the app signs in as. */
data class YandexAuthConfig(val oauthClientId: String)
