/*
 * Wires the gamification feature into Koin. The public module binds the three screen-provider
 * interfaces, and the internal module holds one shared BadgesCacheHolder plus five named scopes,
 * one per screen. Within each scope the MVIKotlin store is built from the main and IO dispatchers
 * and a new DefaultStoreFactory, and the scope's viewModel provider receives that store through
 * get(). Navigators take a NavController as a definition parameter, so the call that first
 * resolves one in a scope must pass it.
 */
package ru.telvolin.feature_gamification.di

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.feature_gamification.domain.BadgesCacheHolder
import ru.telvolin.feature_gamification.domain.GetBadgesUseCase
import ru.telvolin.feature_gamification.domain.StatisticsUseCase
import ru.telvolin.feature_gamification.features.badge_details.BadgeDetailsReducer
import ru.telvolin.feature_gamification.features.badge_details.BadgeDetailsStore
import ru.telvolin.feature_gamification.features.badge_details.BadgeDetailsStoreFactory
import ru.telvolin.feature_gamification.features.badge_details.BadgeDetailsStoreProvider
import ru.telvolin.feature_gamification.features.badges_list.BadgeListStoreProvider
import ru.telvolin.feature_gamification.features.badges_list.BadgesListStore
import ru.telvolin.feature_gamification.features.badges_list.BadgesListStoreFactory
import ru.telvolin.feature_gamification.features.badges_list.BadgesScreenNavigator
import ru.telvolin.feature_gamification.features.badges_list.BadgesScreenNavigatorImpl
import ru.telvolin.feature_gamification.features.level_details.LevelDetailsStore
import ru.telvolin.feature_gamification.features.level_details.LevelDetailsStoreFactory
import ru.telvolin.feature_gamification.features.level_details.LevelDetailsStoreProvider
import ru.telvolin.feature_gamification.features.levels_list.LevelsListStore
import ru.telvolin.feature_gamification.features.levels_list.LevelsListStoreFactory
import ru.telvolin.feature_gamification.features.levels_list.LevelsListStoreProvider
import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigator
import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigatorImpl
import ru.telvolin.feature_gamification.features.statistics.StatisticsStateMapper
import ru.telvolin.feature_gamification.features.statistics.StatisticsStore
import ru.telvolin.feature_gamification.features.statistics.StatisticsStoreFactory
import ru.telvolin.feature_gamification.features.statistics.StatisticsStoreProvider
import ru.telvolin.feature_gamification.ui.badges_list.BadgesScreenProviderImpl
import ru.telvolin.feature_gamification.ui.levels_list.LevelsScreenProviderImpl
import ru.telvolin.feature_gamification.ui.statistics.StatisticsScreenProviderImpl
import ru.telvolin.feature_gamification_api.BadgesScreenProvider
import ru.telvolin.feature_gamification_api.LevelsScreenProvider
import ru.telvolin.feature_gamification_api.StatisticsScreenProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain

/**
 * Each qualifier identifies one scope declared below. Code that opens a scope must use the same
 * value, or none of that scope's definitions are found.
 */
internal val GAMIFICATION_BADGES_LIST_SCOPE_QUALIFIER = named("gamification_badges_list_config_scope")
internal val GAMIFICATION_BADGE_SCOPE_QUALIFIER = named("gamification_badges_config_scope")
internal val GAMIFICATION_STATISTICS_SCOPE_QUALIFIER = named("gamification_statistics_config_scope")
internal val GAMIFICATION_LEVELS_LIST_SCOPE_QUALIFIER = named("gamification_levels_list_config_scope")
internal val GAMIFICATION_LEVEL_SCOPE_QUALIFIER = named("gamification_level_config_scope")

/**
 * Factory definitions create a new provider object on every request, so these providers hold no
 * shared state.
 */
public val gamificationModule: Module = module {
    factory<BadgesScreenProvider> { BadgesScreenProviderImpl() }
    factory<StatisticsScreenProvider> { StatisticsScreenProviderImpl() }
    factory<LevelsScreenProvider> { LevelsScreenProviderImpl() }
}

internal val gamificationCommonModule: Module = module {
    // As a single it is shared by every scope below. The badge details store therefore reads the
    // same holder instance as any other consumer of BadgesCacheHolder.
    single { BadgesCacheHolder() }
    scope(GAMIFICATION_BADGES_LIST_SCOPE_QUALIFIER) {
        // Both arguments are resolved by type. The list store below gets this same scoped
        // instance, not a new one.
        scoped { GetBadgesUseCase(get(), get()) }
        // The NavController is passed as the first definition parameter
        scoped<BadgesScreenNavigator> { (navController: NavController) -> BadgesScreenNavigatorImpl(navController) }
        // Because the store is scoped, it is built once per scope instance and reused by every
        // later get() in that scope until the scope is closed.
        scoped<BadgesListStore> {
            BadgesListStoreFactory(
                mainDispatcher = get<DispatcherMain>(),
                backgroundDispatcher = get<DispatcherIo>(),
                getBadgesUseCase = get(),
                storeFactory = DefaultStoreFactory()
            ).create()
        }
        // The provider receives the scope's single store, so the view model and other consumers in
        // the scope share one store.
        viewModel { BadgeListStoreProvider(get()) }
    }
    scope(GAMIFICATION_BADGE_SCOPE_QUALIFIER) {
        viewModel { BadgeDetailsStoreProvider(get()) }
        // A SavedStateHandle must be resolvable when this store is first built. Later lookups in
        // the same scope reuse that first store and its handle.
        scoped<BadgeDetailsStore> {
            BadgeDetailsStoreFactory(
                storeFactory = DefaultStoreFactory(),
                mainDispatcher = get<DispatcherMain>(),
                backgroundDispatcher = get<DispatcherIo>(),
            ).create(
                savedStateHandle = get<SavedStateHandle>(),
                badgesCacheHolder = get<BadgesCacheHolder>(),
            )
        }
        // The store factory above is not given this reducer, so consumers must fetch it from the
        // scope themselves.
        scoped { BadgeDetailsReducer() }
    }

    scope(GAMIFICATION_STATISTICS_SCOPE_QUALIFIER) {
        scoped { StatisticsUseCase(get()) }
        // These arguments are positional, so their order must match the factory constructor's
        // parameters: main dispatcher, IO dispatcher, store factory.
        scoped<StatisticsStore> {
            StatisticsStoreFactory(
                get<DispatcherMain>(),
                get<DispatcherIo>(),
                DefaultStoreFactory(),
            ).create(
                mapper = get<StatisticsStateMapper>(),
                statisticsUseCase = get<StatisticsUseCase>(),
            )
        }

        viewModel { StatisticsStoreProvider(get()) }
        // The mapper is declared after the store that uses it. This works because Koin resolves
        // definitions only when they are requested.
        scoped { StatisticsStateMapper(get()) }
    }

    scope(GAMIFICATION_LEVELS_LIST_SCOPE_QUALIFIER) {
        // Resolving this without a NavController parameter fails. After the first resolution, the
        // scoped instance keeps that controller.
        scoped<LevelsScreenNavigator> { (navController: NavController) -> LevelsScreenNavigatorImpl(navController) }
        // Unlike the badge stores, this factory receives its dispatchers in create() instead of in
        // its constructor.
        scoped<LevelsListStore> {
            LevelsListStoreFactory(
                storeFactory = DefaultStoreFactory(),
            ).create(
                mainDispatcher = get<DispatcherMain>(),
                backgroundDispatcher = get<DispatcherIo>(),
            )
        }

        viewModel { LevelsListStoreProvider(get()) }
    }

    scope(GAMIFICATION_LEVEL_SCOPE_QUALIFIER) {
        // Same construction as the levels list store, with one store per level scope instance.
        scoped<LevelDetailsStore> {
            LevelDetailsStoreFactory(
                storeFactory = DefaultStoreFactory(),
            ).create(
                mainDispatcher = get<DispatcherMain>(),
                backgroundDispatcher = get<DispatcherIo>(),
            )
        }

        viewModel { LevelDetailsStoreProvider(get()) }
    }
}
