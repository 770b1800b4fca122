/*
 * Dagger factory that builds the VersionInfoHolder by handing the app configuration to
 * AppVersionModule. get() resolves the AppConfig provider on every call and then delegates to the
 * static method. As a result, a new holder is made per call unless this factory is wrapped in a
 * caching provider.
 */
package ru.telvolin.music.utils.upgrade;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.config.AppConfig;

public final class AppVersionModule_ProvideVersionInfoHolderFactory implements Factory<VersionInfoHolder> {
    private final AppVersionModule module;

    private final Provider<AppConfig> appConfigProvider;

    public AppVersionModule_ProvideVersionInfoHolderFactory(AppVersionModule module,
            Provider<AppConfig> appConfigProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
    }

    public static AppVersionModule_ProvideVersionInfoHolderFactory create(AppVersionModule module,
            Provider<AppConfig> appConfigProvider) {
        return new AppVersionModule_ProvideVersionInfoHolderFactory(module, appConfigProvider);
    }

    /**
     * Static so the module method can be called without a provider. The result passes
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static VersionInfoHolder provideVersionInfoHolder(AppVersionModule instance,
            AppConfig appConfig) {
        VersionInfoHolder holder = instance.provideVersionInfoHolder(appConfig);
        Preconditions.checkNotNullFromProvides(holder);
        return holder;
    }

    @Override
    public VersionInfoHolder get() {
        // The module method runs once per get(). A null from it raises a NullPointerException
        // instead of reaching the caller.
        return provideVersionInfoHolder(module, appConfigProvider.get());
    }
}
