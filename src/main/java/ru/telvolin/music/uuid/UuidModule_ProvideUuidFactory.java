/*
 * Supplies the UUID string by passing a UuidProvider, itself taken from a provider, to
 * UuidModule.provideUuid. get() resolves the UuidProvider first and then delegates to the static
 * method, which rejects a null string.
 */
package ru.telvolin.music.uuid;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UuidModule_ProvideUuidFactory implements Factory<String> {
    private final UuidModule module;

    private final Provider<UuidProvider> uuidProvider;

    public UuidModule_ProvideUuidFactory(UuidModule module, Provider<UuidProvider> uuidProvider) {
        this.module = module;
        this.uuidProvider = uuidProvider;
    }

    public static UuidModule_ProvideUuidFactory create(UuidModule module,
            Provider<UuidProvider> uuidProvider) {
        return new UuidModule_ProvideUuidFactory(module, uuidProvider);
    }

    /**
     * The string passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static String provideUuid(UuidModule instance, UuidProvider uuidProvider) {
        String uuid = instance.provideUuid(uuidProvider);
        Preconditions.checkNotNullFromProvides(uuid);
        return uuid;
    }

    @Override
    public String get() {
        // The provider is asked on each call, so the string is computed again every time this
        // factory is used directly.
        return provideUuid(module, uuidProvider.get());
    }
}
