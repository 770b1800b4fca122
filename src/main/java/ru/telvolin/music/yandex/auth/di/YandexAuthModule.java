/*
 * Empty class passed to the auth client and token API factories.
 */
package ru.telvolin.music.yandex.auth.di;

public final class YandexAuthModule {
}
