/*
 * Builds the objects behind the smart player feature's Koin definitions. Each classId selects one
 * branch of invoke, so each companion instance can act as the factory function of one definition.
 * The chosen branch gets container-held dependencies with scope.get. Values that only the call
 * site knows, such as a CoroutineScope and callback lambdas, are read from the ParametersHolder by
 * position. Store executors mix both sources, while providers, repositories and loggers come from
 * the container alone, and the result is typed Any, so the registered definition fixes its type.
 */
package ru.telvolin.feature_smart_player_impl.di

import android.content.Context

import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepositoryImpl
import ru.telvolin.feature_smart_player_impl.data.PlayerSplashConfigRepositoryImpl
import ru.telvolin.feature_smart_player_impl.domain.GetWatermarkParams
import ru.telvolin.feature_smart_player_impl.feature.AdvertisingInfoProviderImpl
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.AutoPlayConfigActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.InitializeAdditionalInfoActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SmokingViewConfigActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SubscribeToSplashHiddenActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.IviSplashIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.OpenSimilarVodIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayVodIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.AnalyticsIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.AddAnnounceEpisodeIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.IviSeriesAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.SeriesAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.ShowNextVodDetailsIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.SimilarAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.navigation.PlayerScreenProviderImpl
import ru.telvolin.feature_smart_player_impl.player.platform.SecurityLevelConfigProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.HttpDataSourceFactoryProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerErrorCheckerImpl
import ru.telvolin.feature_smart_player_impl.utils.PlayerExperimentProviderImpl
import ru.telvolin.feature_smart_player_impl.utils.SmartPlayerLogger
import ru.telvolin.feature_smart_player_impl.utils.VodAnalyticReportController
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.avod.GetAdUrl
import ru.telvolin.mtstv.common.media.dash.DashPlayerAdapter
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepositoryImpl
import ru.drateza.drateza_player_api.PlayerApiInstancesGetter
import ru.elsavo.common_api.DispatcherIo

// Each instance builds one Koin definition of the player module, selected by classId.
class PlayerModuleLambda(val classId: Int): ( Scope, ParametersHolder)->Any{companion object{val instance1 = PlayerModuleLambda(1)
val instance2 = PlayerModuleLambda(2)
val instance3 = PlayerModuleLambda(3)
val instance4 = PlayerModuleLambda(4)
val instance5 = PlayerModuleLambda(5)
val instance6 = PlayerModuleLambda(6)
val instance7 = PlayerModuleLambda(7)
val instance8 = PlayerModuleLambda(8)
val instance9 = PlayerModuleLambda(9)
val instance10 = PlayerModuleLambda(10)
val instance0 = PlayerModuleLambda(0)
val instance11 = PlayerModuleLambda(11)
val instance12 = PlayerModuleLambda(12)
val instance13 = PlayerModuleLambda(13)
val instance14 = PlayerModuleLambda(14)
val instance15 = PlayerModuleLambda(15)
val instance16 = PlayerModuleLambda(16)
val instance17 = PlayerModuleLambda(17)
val instance18 = PlayerModuleLambda(18)
val instance19 = PlayerModuleLambda(19)
val instance20 = PlayerModuleLambda(20)
val instance21 = PlayerModuleLambda(21)
val instance22 = PlayerModuleLambda(22)
val instance23 = PlayerModuleLambda(23)
val instance24 = PlayerModuleLambda(24)
val instance25 = PlayerModuleLambda(25)
val instance26 = PlayerModuleLambda(26)
val instance27 = PlayerModuleLambda(27)
val instance28 = PlayerModuleLambda(28)
val instance29 = PlayerModuleLambda(29)}

/**
 * Each call runs the selected branch again, so the constructor branches build a new object unless
 * the definition itself caches it. Parameters are read only by index, so callers must pass them in
 * exactly the order each branch lists, and Koin's parameter lookup fails when an index is missing.
 */
override operator fun invoke( scope: Scope,  params: ParametersHolder): Any{return when(classId) {  0 -> { PlayerScreenProviderImpl() }
 1 -> { DefaultStoreFactory() }
 2 -> { 
                // All three arguments are resolved by their declared types, so the scope must
                // already hold a Context, a logger and a security level config provider; the
                // provider may be the object built by branch 3.
                SecurityLevelRepositoryImpl(
                    context = scope.get(),
                    logger = scope.get(),
                    securityLevelConfigProvider = scope.get()
                )
             }
 3 -> { SecurityLevelConfigProviderImpl() }
 4 -> { GetWatermarkParams(configProvider = scope.get()) }
 // Android returns one shared SharedPreferences object per file name within the process, so
 // repeated calls of this branch hand back the same "prefsVod" store.
 5 -> { scope.androidContext().getSharedPreferences("prefsVod", Context.MODE_PRIVATE) }
 // Resolves by the qualifier named("prefsVod"), which matches the file name opened in branch 5,
 // rather than by type alone, so a definition must be registered under that qualifier.
 6 -> { MovieStoriesShownRepositoryImpl(scope.get(qualifier = named("prefsVod"))) }
 7 -> { 
                // The three Function1 values at indexes 1 to 3 reach the constructor purely by
                // position, so swapping them at the call site still compiles but wires each
                // callback into the wrong slot.
                SeriesAutoPlayIntentExecutor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    params.elementAt(0, CoroutineScope::class),
                    params.elementAt(1, Function1::class),
                    params.elementAt(2, Function1::class),
                    params.elementAt(3, Function1::class),
                    scope.get(),
                    scope.get()
                )
             }
 // description is parameter 0 and initAutoPlay is parameter 1; stringProvider is the only
 // dependency taken from the container.
 8 -> { 
                IviSeriesAutoPlayIntentExecutor(
                    stringProvider = scope.get(),
                    description = params.elementAt(0, Function1::class),
                    initAutoPlay = params.elementAt(1, Function1::class),
                )
             }
 9 -> { 
                AutoPlayConfigActionExecutor(
                    configParameterProvider = scope.get(),
                    onSetAutoPlayConfig = params.elementAt(0, Function1::class)
                )
             }
 // Unlike most branches, the CoroutineScope sits at index 2 here, after the two lambdas, so
 // callers must pass the callbacks first.
 10 -> { 
                InitializeAdditionalInfoActionExecutor(
                    resolveLabelTypeUseCase = scope.get(),
                    parentControlUseCase = scope.get(),
                    createLabelType = params.elementAt(0, Function1::class),
                    onSetMaturityRating = params.elementAt(1, Function1::class),
                    mainDispatcher = params.elementAt(2, CoroutineScope::class),
                )
             }
 // Index 0 is the CoroutineScope and indexes 1 to 3 are callbacks; the getAdUrl dependency
 // resolves to a GetAdUrl, which branch 23 constructs.
 11 -> { 
                PlayVodIntentExecutor(
                    initMainDispatcher = params.elementAt(0, CoroutineScope::class),
                    huaweiPlayVodUseCase = scope.get(),
                    huaweiApi = scope.get(),
                    getAdUrl = scope.get(),
                    createSuccessLabelType = params.elementAt(1, Function1::class),
                    createWarningLabelType = params.elementAt(2, Function1::class),
                    onSetDomSession = params.elementAt(3, Function1::class),
                )
             }
 // Six container dependencies are matched by constructor type, then the CoroutineScope at index 0
 // and two callbacks at indexes 1 and 2; branch 15 uses the same layout.
 12 -> { 
                SimilarAutoPlayIntentExecutor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    params.elementAt(0, CoroutineScope::class),
                    params.elementAt(1, Function1::class),
                    params.elementAt(2, Function1::class),
                )
             }
 // Two container dependencies, then the same three call-site values: the CoroutineScope at index 0
 // and callbacks at 1 and 2.
 13 -> { 
                ShowNextVodDetailsIntentExecutor(
                    scope.get(),
                    scope.get(),
                    params.elementAt(0, CoroutineScope::class),
                    params.elementAt(1, Function1::class),
                    params.elementAt(2, Function1::class),
                )
             }
 // One container dependency, then the CoroutineScope at index 0 and two callbacks.
 14 -> { 
                AddAnnounceEpisodeIntentExecutor(
                    scope.get(),
                    params.elementAt(0, CoroutineScope::class),
                    params.elementAt(1, Function1::class),
                    params.elementAt(2, Function1::class),
                )
             }
 15 -> { 
                OpenSimilarVodIntentExecutor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    params.elementAt(0, CoroutineScope::class),
                    params.elementAt(1, Function1::class),
                    params.elementAt(2, Function1::class),
                )
             }
 16 -> { PlayerErrorCheckerImpl() }
 // inject returns a Lazy, so the client qualified as "ExoPlayerOkhttpClient" is resolved on first
 // use, not when this provider is built. The fork flag is read once, here: the config value
 // defaults to "false", and toBoolean yields true only for "true" in any letter case, so a stored
 // "1" or "yes" leaves it off. The experiment provider used here is a new object, separate from
 // the one branch 18 returns.
 17 -> { 
                HttpDataSourceFactoryProviderImpl(
                    userAgentProvider = scope.get(),
                    okHttpClient = scope.inject(named("ExoPlayerOkhttpClient")),
                    useForkDataSource = (PlayerExperimentProviderImpl(scope.get()).configParameterProvider as ConfigParameterProviderImpl)
                        .getConfigParameter("player_data_loading_use_fork_data_source_key", "false")
                        .toBoolean(),
                )
            }
 18 -> { PlayerExperimentProviderImpl(scope.get()) }
 // Only the CoroutineScope comes from the parameters; the fourth argument unwraps the dispatcher
 // held by the DispatcherIo binding, and the fifth argument is passed as null.
 19 -> { 
                AnalyticsIntentExecutor(
                    scope.get(),
                    scope.get(),
                    params.elementAt(0, CoroutineScope::class),
                    scope.get<DispatcherIo>().dispatcher,
                    null,
                )
            }
 // Every argument comes from the call site, so this executor needs nothing from the container.
 20 -> { 
                IviSplashIntentExecutor(
                    mainDispatcher = params.elementAt(0, CoroutineScope::class),
                    onSetSplashConfig = params.elementAt(1, Function1::class),
                    onIsTvSeriesCompleted = params.elementAt(2, Function1::class)
                )
            }
 21 -> { SmartPlayerLogger() }
 // The advertising info provider is built from the application context that Koin holds, not from
 // any Activity.
 22 -> { AdvertisingInfoProviderImpl(context = scope.androidContext()) }
 // The package name is read from the Android context at build time, and advertisingInfoProvider is
 // resolved by type, which branch 22 can satisfy.
 23 -> { GetAdUrl(
                appPackageName = scope.androidContext().packageName,
                advertisingInfoProvider = scope.get(),
                getProfileIdUseCase = scope.get(),
                getUserIdUseCase = scope.get(),
                deviceIdProvider = scope.get(),
                configParameterProvider = scope.get()
            )}
 // In media3's Factory the values are: buffered duration needed before switching up, duration
 // below which it switches down, duration kept after discarding (reusing the switch-up threshold),
 // share of the bandwidth estimate treated as usable, and the buffered fraction toward the live
 // edge required before an upgrade. With 0.75 as the usable share, an 8 Mbps estimate lets tracks
 // up to 6 Mbps be picked.
 24 -> { 
                AdaptiveTrackSelection.Factory(
                    DashPlayerAdapter.MIN_DURATION_TO_INCREASE_QUALITY_MS,
                    DashPlayerAdapter.MAX_DURATION_TO_DECREASE_QUALITY_MS,
                    DashPlayerAdapter.MIN_DURATION_TO_INCREASE_QUALITY_MS,
                    0.75f,
                    0.75f,
                    Clock.DEFAULT
                )
            }
 25 -> { PlayerSplashConfigRepositoryImpl(configParameterProvider = scope.get()) }
 // The repository is resolved by type, which branch 25 can supply, and the splash config callback
 // is call-site parameter 0.
 26 -> { SmokingViewConfigActionExecutor(
                playerSplashConfigRepository = scope.get(),
                onSetSplashConfig = params.elementAt(0, Function1::class)
            )}
 // One container dependency, then the CoroutineScope at index 0 and two callbacks at indexes 1 and
 // 2.
 27 -> { SubscribeToSplashHiddenActionExecutor(
                scope.get(),
                params.elementAt(0, CoroutineScope::class),
                params.elementAt(1, Function1::class),
                params.elementAt(2, Function1::class),
            )}
 // Any classId not matched above, including 29 from instance29, falls to the else branch, which
 // returns whatever PlayerApiInstancesGetter.getInstance() gives instead of constructing an
 // object.
 28 -> { VodAnalyticReportController() }
 else -> { PlayerApiInstancesGetter.getInstance() }
}}}
