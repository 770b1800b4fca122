package ru.telvolin.yandex.auth.di

import ru.telvolin.yandex.auth.providers.YandexAuthProvider

/** What the Yandex auth component offers to the app. */
interface YandexAuthApi {
    val authProvider: YandexAuthProvider
}
