/*
 * Registers performance-metric wiring in a Koin module: one shared PerformancePointVisor and a
 * factory that builds the list of measurement scenarios. Each scenario maps event classes from the
 * perf_metrics API to string keys, and most also take a second list of event classes. The four
 * startup scenarios all begin with AppStarted under the same "app_start" key and differ only in
 * the screen events that follow it. Because the list is registered as a factory, each resolution
 * gets freshly built scenario objects rather than shared ones.
 */
package ru.telvolin.mtstv.core.perf_metrics.impl.di

import org.koin.dsl.module
import ru.telvolin.mtstv.core.perf_metrics.api.AppStarted
import ru.telvolin.mtstv.core.perf_metrics.api.FirstSubscriptionImageLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.HardAuthScreenShown
import ru.telvolin.mtstv.core.perf_metrics.api.ImageLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.MainTabBannerImageLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.MainTabBannersDrown
import ru.telvolin.mtstv.core.perf_metrics.api.MainTabSelected
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.SelectStartupProfileScreenShowed
import ru.telvolin.mtstv.core.perf_metrics.api.StartPopupScreenLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.SubscriptionsScreenStartIntent
import ru.telvolin.mtstv.core.perf_metrics.api.TvTabChannelCardDrawed
import ru.telvolin.mtstv.core.perf_metrics.api.TvTabChannelImageLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.TvTabSelected
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenPinShown
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenStartIntent
import ru.telvolin.mtstv.core.perf_metrics.api.scenario.DefaultPerfScenario
import ru.telvolin.mtstv.core.perf_metrics.api.scenario.PerfScenario
import ru.telvolin.mtstv.core.perf_metrics.api.scenario.SingleEventScenario
import ru.telvolin.mtstv.core.perf_metrics.impl.PerformancePointVisorImpl
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.SingleParallelismIoDispatcher

val perfMetricModule = module {
    // single makes Koin create the visor once per container and hand that same instance to every
    // consumer that asks for PerformancePointVisor.
    single<PerformancePointVisor> {
        // The two dispatchers are looked up as separate bindings; the bare get() for the first
        // argument is resolved from the constructor parameter's declared type.
        PerformancePointVisorImpl(get(), get<DispatcherIo>().dispatcher, get<SingleParallelismIoDispatcher>())
    }
    // factory reruns this block on each lookup of List<PerfScenario>, so scenario objects are
    // never shared between consumers that resolve it separately.
    factory<List<PerfScenario>> {
        // mapOf keeps insertion order, so anything iterating this map sees the events in the
        // listed order. The second list holds the closing events of the other three startup
        // scenarios plus VideoContentDetailsScreenStartIntent, and none of them is a key of this
        // map.
        val startupWithMainTabScenario = DefaultPerfScenario(
            mapOf(
                AppStarted::class to "app_start",
                MainTabSelected::class to "app_start_with_main_tab__main_tab_selected",
                MainTabBannersDrown::class to "app_start_with_main_tab__banners_drown",
                MainTabBannerImageLoaded::class to "app_start_with_main_tab__image_loaded"
            ),
            listOf(
                HardAuthScreenShown::class,
                StartPopupScreenLoaded::class,
                SelectStartupProfileScreenShowed::class,
                VideoContentDetailsScreenStartIntent::class,
            ),
            name = "getStartupWithMainTabScenario"
        )
        // Its second list names both main-tab events, HardAuthScreenShown and
        // StartPopupScreenLoaded, but not MainTabBannerImageLoaded.
        val startupWithSelectProfileScenario = DefaultPerfScenario(
            mapOf(
                AppStarted::class to "app_start",
                SelectStartupProfileScreenShowed::class to "app_start_with_select_profile__screen_showed"
            ),
            listOf(
                MainTabSelected::class,
                MainTabBannersDrown::class,
                HardAuthScreenShown::class,
                StartPopupScreenLoaded::class,
            ),
            name = "getStartupWithSelectProfileScreenScenario"
        )
        // Ends at HardAuthScreenShown; every event in its second list is the closing or a main-tab
        // event of another startup scenario.
        val startupWithHardAuthScenario = DefaultPerfScenario(
            mapOf(
                AppStarted::class to "app_start",
                HardAuthScreenShown::class to "app_start_with_hard_auth__screen_shows",
            ),
            listOf(
                MainTabSelected::class,
                MainTabBannersDrown::class,
                StartPopupScreenLoaded::class,
                SelectStartupProfileScreenShowed::class,
            ),
            name = "getStartupWithHardAuthScreenScenario"
        )
        // Same pattern as the other startup scenarios, with StartPopupScreenLoaded as the only
        // event after AppStarted.
        val startupWithPopupScenario = DefaultPerfScenario(
            mapOf(
                AppStarted::class to "app_start",
                StartPopupScreenLoaded::class to "app_start_with_popup"
            ),
            listOf(
                MainTabSelected::class,
                MainTabBannersDrown::class,
                HardAuthScreenShown::class,
                SelectStartupProfileScreenShowed::class,
            ),
            name = "getStartupWithPopup"
        )
        // No name is passed here, nor for the tv tab and subscriptions scenarios, so whatever
        // default DefaultPerfScenario declares for that parameter applies.
        val videoCardDetailsScreenStartIntentScenario = DefaultPerfScenario(
            mapOf(
                VideoContentDetailsScreenStartIntent::class to "video_content_details_screen_intent",
                VideoContentDetailsScreenLoaded::class to "video_content_details_screen_loaded"
            ),
            listOf(
                VideoContentDetailsScreenPinShown::class,
            )
        )
        // An empty second list means this scenario is built with only its three mapped event
        // classes.
        val tvTabCardScenario = DefaultPerfScenario(
            mapOf(
                TvTabSelected::class to "tv_tab_start_tab_selected",
                TvTabChannelCardDrawed::class to "tv_tab_start_channel_card_shown",
                TvTabChannelImageLoaded::class to "tv_tab_start_channel_image_loaded"
            ),
            emptyList()
        )
        val subscriptionsScenario = DefaultPerfScenario(
            mapOf(
                SubscriptionsScreenStartIntent::class to "subscriptions_start_intent",
                FirstSubscriptionImageLoaded::class to "subscriptions_start_first_image_loaded"
            ),
            emptyList()
        )
        // SingleEventScenario is built from just a one-entry mapping and a name, with no second
        // list.
        val loadImageScenario = SingleEventScenario(
            mapOf(
                ImageLoaded::class to "image_loaded"
            ),
            name = "getImageLoadedScenario"
        )
        // All eight scenarios built above are returned, in this order.
        listOf(
            startupWithMainTabScenario,
            startupWithSelectProfileScenario,
            startupWithHardAuthScenario,
            startupWithPopupScenario,
            videoCardDetailsScreenStartIntentScenario,
            tvTabCardScenario,
            subscriptionsScenario,
            loadImageScenario
        )
    }
}
