package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.MtsMusicClientIdentity

/** The music client version the app introduces itself with (X-Yandex-Music-Client, AppConfig user agent). */
class KionClientIdentity(val appVersion: String) : MtsMusicClientIdentity
