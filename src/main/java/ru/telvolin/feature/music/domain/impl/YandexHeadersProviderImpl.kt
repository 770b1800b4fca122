/*
 * Holds what the request headers are built from: the token and uuid providers, the client
 * identity, and the device's id, model, OS version and brand. All of them are exposed as read-only
 * properties.
 */
package ru.telvolin.feature.music.domain.impl

import ru.telvolin.feature.music.domain.MtsMusicClientIdentity
import ru.telvolin.feature.music.domain.YandexAuthTokenProvider
import ru.telvolin.feature.music.domain.YandexHeadersProvider
import ru.telvolin.feature.music.domain.YandexUuidProvider

/** What the music API headers are made of (read by YandexMusicOkHttpClientProvideBlock). */
class YandexHeadersProviderImpl(
    val authTokenProvider: YandexAuthTokenProvider,
    yandexUuidProvider: YandexUuidProvider,
    musicClientIdentity: MtsMusicClientIdentity,
    val deviceId: String,
    deviceModel: String,
    osVersion: String,
    deviceBrand: String,
) : YandexHeadersProvider {
    val uuidProvider: YandexUuidProvider = yandexUuidProvider
    val mtsMusicClientIdentity: MtsMusicClientIdentity = musicClientIdentity
    /**
     * The last three are renamed on the way in, so readers see model, version and manufactures,
     * not the parameter names.
     */
    val model: String = deviceModel
    val version: String = osVersion
    val manufactures: String = deviceBrand
}
