package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexUuidProvider

/** The "uuid" device header comes from the music SDK's user center. */
class YandexUuidProviderImpl(val userCenter: MusicUserCenter) : YandexUuidProvider
