/*
 * Declares a suspending call that turns an mtsAccessToken into a YandexToken wrapped in Result.
 */
package ru.telvolin.yandex.auth.providers

import androidx.annotation.Keep

@Keep
interface YandexAuthProvider {

    suspend fun getYandexToken(mtsAccessToken: String): Result<YandexToken>
}
