/*
 * Registers Koin factories for the analytics store and for the player listener that feeds it. Both
 * read the TV player from their parameters, and because they are factory definitions, every
 * resolution builds a new instance.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.feature_vitrinatv_analytics_impl.MediaScopeStateListener
import ru.telvolin.feature_vitrinatv_analytics_impl.store.VitrinaTvAnalyticsStore
import ru.telvolin.feature_vitrinatv_analytics_impl.store.VitrinaTvAnalyticsStoreFactory
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener

val vitrinaTvAnalyticsModule = module {
    factory<VitrinaTvAnalyticsStore> { params ->
        VitrinaTvAnalyticsStoreFactory(
            storeFactory = get(),
            mgwChannelsConfigManager = get(),
            mediaScopeUseCase = get(),
            getCurrentProgramUseCase = get(),
            volumeProvider = get(),
            tvPlayer = params.get()
        ).invoke()
    }

    // The cast registers this named definition under TvStateListener rather than
    // MediaScopeStateListener, so lookups by that type and name find it.
    factory(named("vitrina_tv_state_listener")) { params: ParametersHolder ->
        MediaScopeStateListener(tvPlayer = params.get()) as TvStateListener

    }
}
