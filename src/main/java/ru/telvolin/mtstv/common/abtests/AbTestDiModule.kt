/*
 * Wires the remote-config and A/B parameter providers into Koin. A private SharedPreferences file
 * is registered under the WATERBASE_SP qualifier. A WaterbaseProxyConfigProvider is exposed as the
 * uncached RemoteConfigProvider, and the unqualified RemoteConfigProvider wraps it in a
 * CachedRemoteConfigProvider. Both ConfigParameterProviderImpl singletons read through such a
 * wrapper, but the analytics one does not store values. Qualifier strings are the private
 * constants at the bottom.
 */
package ru.telvolin.mtstv.common.abtests

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.api.WaterbaseRemoteConfigProviderFactory
import ru.telvolin.mtstv.binds
import ru.telvolin.mtstv.common.abtests.interaction.UpdateRemoteConfigUseCase
import ru.telvolin.mtstv.waterbase.api.ConfigParametersProvider

val abTestModule = module {

    single<SharedPreferences>(named(WATERBASE_SP)) {
        androidContext().getSharedPreferences(WATERBASE_SP, Context.MODE_PRIVATE)
    }

    // This qualifier lets consumers reach the raw proxy, while an unqualified
    // get<RemoteConfigProvider>() resolves to the cached wrapper below.
    single<RemoteConfigProvider>(named(NON_CACHED_CONFIG_PROVIDER)) {
        get<WaterbaseProxyConfigProvider>()
    }

    single<RemoteConfigProvider> {
        CachedRemoteConfigProvider(get(named(NON_CACHED_CONFIG_PROVIDER)))
    }

    // The first argument resolves to the cached provider and the third to the uncached one. binds
    // makes this single instance resolvable as both interfaces.
    single {
        ConfigParameterProviderImpl(
            get(),
            get(),
            get(named(NON_CACHED_CONFIG_PROVIDER))
        )
    }.binds(ConfigParameterProvider::class, ConfigParametersProvider::class)

    // Separate provider for analytics experiments: values are not kept in the session cache
    single<ConfigParameterProvider>(named(ANALYTICS_EXPERIMENT_PROVIDER)) {
        // The wrapper is built inline, so it gets its own empty session map, separate from the
        // shared cached singleton.
        ConfigParameterProviderImpl(
            CachedRemoteConfigProvider(
                parentProvider = get(named(NON_CACHED_CONFIG_PROVIDER)),
                saveToCache = false
            ),
            get()
        )
    }

    // Receives the cached provider. Its updateValues only reaches the parent, so values already
    // cached are kept.
    single { UpdateRemoteConfigUseCase(remoteConfigProvider = get()) }

    single<WaterbaseRemoteConfigProviderFactory> {
        WaterbaseRemoteConfigFactoryImpl(
            get(named(WATERBASE_SP)),
            get(),
            get(named(REMOTE_RESOURCES_PREF)),
            get()
        )
    }

    single {
        WaterbaseProxyConfigProvider(
            get(),
            get(named(WATERBASE_SP)),
            get()
        )
    }
}

/**
 * Each qualifier must match exactly between its registration and its get(named(...)) calls.
 * WATERBASE_SP is also the preferences file name.
 */
private const val NON_CACHED_CONFIG_PROVIDER = "nonCachedConfigProvider"
private const val WATERBASE_SP = "WaterbaseSP"
private const val ANALYTICS_EXPERIMENT_PROVIDER = "analyticsExperimentRepository"
private const val REMOTE_RESOURCES_PREF = "remote_resources_pref"
