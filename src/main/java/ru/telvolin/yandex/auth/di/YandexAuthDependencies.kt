package ru.telvolin.yandex.auth.di

/** What the Yandex auth component needs from the app. */
interface YandexAuthDependencies {
    fun yandexAuthConfig(): YandexAuthConfig
}
