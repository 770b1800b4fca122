package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.yandex.auth.di.YandexAuthConfig
import ru.telvolin.yandex.auth.di.YandexAuthDependencies

/** What the Yandex sign-in component is set up with: the same client config the music SDK gives it. */
internal class YandexAuthInitCallback : YandexAuthDependencies {
    override fun yandexAuthConfig(): YandexAuthConfig = YandexAuthConfig(CLIENT_NAME)

    private companion object {
        const val CLIENT_NAME = "MTS_Music"
    }
}
