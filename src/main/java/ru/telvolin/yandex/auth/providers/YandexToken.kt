/*
 * Holds an access token and its expiresIn value; @Keep preserves the class under code shrinking.
 */
package ru.telvolin.yandex.auth.providers

import androidx.annotation.Keep

@Keep
data class YandexToken(val accessToken: String, val expiresIn: Long)
