/*
 * Declares the player's Koin definitions. Inside the HuaweiPlayerPresenter scope, each store is
 * built once per scope instance from that scope's dependencies, with the scope id passed as its
 * start or init params. A view model is also defined there. MovieStoriesSettings lives in the
 * TvPlayerServiceData scope, and two singletons serve the whole application.
 */
package ru.telvolin.feature_smart_player_impl.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val playerModule = module {

    scope<TvPlayerController> {
    }

    scope<HuaweiPlayerPresenter> {
        scoped {
            HuaweiPlayerStoreFactory(
                eventService = get(),
                soundController = get(),
                backNavigator = get(),
                deepLinkRouter = get(),
                huaweiVodDetailsUseCase = get(),
                shownMovieStoriesUseCase = get(),
                movieStoriesRouter = get(),
                getMovieStoryMarksUseCase = get(),
                movieStoriesStatsStorage = get(),
                playerExperimentRepository = get(),
                movieStoriesSettings = get(),
            ).create(
                startParams = getScopeId()
            )
        }

        // The cast requires the bound AnalyticService to be an ExoAnalyticsService; otherwise
        // resolving this definition throws ClassCastException.
        scoped {
            MetricStoreFactory(
                metricInteractor = get(),
                analyticService = get<AnalyticService>() as ExoAnalyticsService,
                profileInteractor = get(),
                experimentProvider = get(),
            ).create(getScopeId())
        }

        // Uses the same cast as the metric store, so both depend on the AnalyticService binding
        // being an ExoAnalyticsService.
        scoped {
            PlayerBufferEventHandlerStore(
                metricInteractor = get(),
                exoAnalyticsService = get<AnalyticService>() as ExoAnalyticsService,
                profileInteractor = get(),
                experimentProvider = get(),
                initParams = getScopeId(),
            )
        }

        scoped {
            AskQuestionStoreFactory(get()).create(getScopeId())
        }

        // Being declared in the presenter scope, its get() calls look in that scope's definitions
        // before falling back to the root.
        viewModel { (deps: TvPlayerControllerDepsImpl?) ->
            HuaweiControllerViewModel(
                analyticsService = get(),
                soundController = get(),
                askQuestionStoreFactory = get(),
                tvPlayerController = get(),
            )
        }
    }

    scope<TvPlayerServiceData> {
        scoped {
            MovieStoriesSettings(
                movieStoriesSettingsRepository = get(),
            )
        }
    }

    // The fully qualified constructor pins the concrete class bound to BytesDataSourceFactory; as
    // a single, one instance is shared across scopes.
    single<BytesDataSourceFactory> { ivi.player.adapters.exo.BytesDataSourceFactory()  }
    single<DataLoadObserver> { DataLoadObserver(loadErrorStateMapper = get(), config = get()) }
}
