package ru.telvolin.music.yandex.auth.di

import ru.telvolin.yandex.auth.di.YandexAuthApi

/**
 * Yandex auth api.
 */
interface YandexAuthApiBinding : YandexAuthApi
