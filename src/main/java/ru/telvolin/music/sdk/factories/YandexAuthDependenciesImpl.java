/*
 * Supplies auth dependencies whose yandexAuthConfig() builds a new config from a fixed string on
 * each call.
 */
package ru.telvolin.music.sdk.factories;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.yandex.auth.di.YandexAuthConfig;
import ru.telvolin.yandex.auth.di.YandexAuthDependencies;

public final class YandexAuthDependenciesImpl implements YandexAuthDependencies {
    @Override
    @NotNull
    public final YandexAuthConfig yandexAuthConfig() { return new YandexAuthConfig("MTS_Music"); }
}
