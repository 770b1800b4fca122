/*
 * Wires the authentication graph: an OkHttp client feeds a token API factory, which, together with
 * the configuration from the outer dependencies, feeds the auth provider factory. The constructor
 * runs initialize, so authProvider is set before getAuthProvider can be called. The client, token
 * API and auth provider factories are each wrapped in DoubleCheck, so each value is built at most
 * once per component. The configuration is read from the dependencies each time it is requested.
 */
package ru.telvolin.music.yandex.auth.di;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.telvolin.yandex.auth.di.YandexAuthConfig;
import ru.telvolin.yandex.auth.di.YandexAuthDependencies;
import ru.telvolin.yandex.auth.providers.YandexAuthProvider;

public final class YandexAuthComponentImpl implements YandexAuthApiBinding {
    public Provider authProvider;

    public YandexAuthComponentImpl(YandexAuthModule module, YandexAuthBindingsModule bindingModule, YandexAuthDependencies dependencies) {
        this.initialize(module, bindingModule, dependencies);
    }

    public final void initialize(YandexAuthModule module, YandexAuthBindingsModule bindingModule, YandexAuthDependencies dependencies) {
        Provider okHttpClientFactory = DoubleCheck.provider((Provider)(new OkHttpClientFactory(module)));
        Provider yandexTokenApiFactory = DoubleCheck.provider(new YandexTokenApiFactory(module, okHttpClientFactory));
        Provider yandexAuthConfigProvider = (Provider)(new YandexAuthComponentImpl.YandexAuthConfigProvider(dependencies));
        Provider yandexAuthProviderFactory = DoubleCheck.provider(new YandexAuthProviderFactory(bindingModule,
            yandexTokenApiFactory, yandexAuthConfigProvider));
        this.authProvider = yandexAuthProviderFactory;
    }

    @Override
    public final YandexAuthProvider getAuthProvider() {
        // Casts the raw provider's value. The first call builds the auth provider, and later calls
        // return that same cached object.
        return (YandexAuthProvider) this.authProvider.get();
    }

    public static final class YandexAuthConfigProvider implements Provider {
        public final YandexAuthDependencies dependencies;

        @Override
        public final Object get() {
            YandexAuthConfig config = this.dependencies.yandexAuthConfig();
            // Throws if the dependencies return no configuration, so a null never reaches the
            // provider factory.
            Preconditions.checkNotNullFromComponent(config);
            return config;
        }

        public YandexAuthConfigProvider(YandexAuthDependencies dependencies) {
            this.dependencies = dependencies;
        }
    }
}
