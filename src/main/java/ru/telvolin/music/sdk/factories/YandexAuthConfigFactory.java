/*
 * Factory that stores its module but never reads it; get() returns a new
 * YandexAuthDependenciesImpl on every call.
 */
package ru.telvolin.music.sdk.factories;

import dagger.internal.Factory;

public final class YandexAuthConfigFactory implements Factory {
    public final SdkModule module;

    public YandexAuthConfigFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return new YandexAuthDependenciesImpl();
    }
}
