/*
 * Koin module that registers notification, analytics, event, bookmark, EPG and network objects for
 * the app. Entries declared with single are built once, on first request, and shared; viewModel
 * entries are scoped to the owner that requests them; factory entries build a new object on every
 * lookup. Each constructor argument comes from get() or inject(), so the types these classes need
 * must be registered in some loaded module.
 */
package ru.telvolin.mtstv.common.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import ru.telvolin.epg_data.api.MgwHardwareNetworkClientImpl
import ru.telvolin.epg_data.api.MgwRetrofitBuilderImpl
import ru.telvolin.epg_domain.EpgUtils
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsFactory
import ru.telvolin.mtstv.common.bookmarks.VodBookmarksViewModel
import ru.telvolin.mtstv.common.events.GlobalEventHandlerImpl
import ru.telvolin.mtstv.common.notifications.GetNotifications
import ru.telvolin.mtstv.common.notifications.push.FirebaseTokenProvider
import ru.telvolin.mtstv.common.notifications.push.PushNotificationsPrefs
import ru.telvolin.mtstv.common.notifications.push.PushNotificationsRepo
import ru.telvolin.mtstv.common.notifications.system.NotificationsLoader
import ru.telvolin.mtstv.common.notifications.system.SystemNotificationsPrefs
import ru.telvolin.mtstv.common.notifications.system.SystemNotificationsRepo
import ru.telvolin.mtstv.common.programs.ProgramsCacheRepositoryImpl
import ru.telvolin.mtstv.common.ui.ExitDialogViewModel
import ru.telvolin.mtstv.provider.ActivityProvider
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.elsavo.common_api.DispatcherIo

/**
 * Definition order does not matter here; each get() is matched by type when an instance is first
 * built, and throws if no loaded module defines that type.
 */
// Repeat of appModule (di/AppModule.kt holds the one built); renamed so that it cannot clash with it.
val appModuleRepeat = module {
    // Each get() takes its type from the constructor parameter at that position, so the four
    // arguments are found by type, not by name.
    viewModel { ExitDialogViewModel(get(),get(),get(),get()) }
    single {
        PushNotificationsRepo(
            pushNotificationsPrefs = get(),
            sendDeviceTokenUseCase = get()
        )
    }
    single { SystemNotificationsRepo() }
    single { NotificationsLoader() }
    single { ActivityProvider() }
    single { ScreenNameProvider() }
    single {
        // The push and system repos come from this module, but no entry here provides
        // dvbMessagesRepo, so another loaded module must register it.
        GetNotifications(
            pushNotificationsRepo = get(),
            systemNotificationsRepo = get(),
            dvbMessagesRepo = get()
        ) }
    // androidContext() throws unless Koin was started with an Android context; both prefs classes
    // receive that application context.
    single { SystemNotificationsPrefs(androidContext()) }
    single { PushNotificationsPrefs(androidContext()) }
    single { FirebaseTokenProvider() }

    single { AnalyticsFactory(get(), get()) }

    single {
        // inject() passes a Lazy, so the third dependency is resolved only when the handler first
        // reads it, not when the handler is built.
        GlobalEventHandlerImpl(get(),get(),inject())
    }
    viewModel {
        // The IO dispatcher is unwrapped from the DispatcherIo holder, and the last argument is
        // always null.
        VodBookmarksViewModel(get(),get(),get(),get<DispatcherIo>().dispatcher, get(), null)
    }

    // A fresh stub item is built on every lookup.
    factory { StubScreenItem1() }
    factory { StubScreenItem2() }

    single {
        // The single keeps one repository instance, built on the IO dispatcher, for everything
        // that injects it.
        ProgramsCacheRepositoryImpl(get<DispatcherIo>().dispatcher, get(), null)
    }

    single {
        MgwRetrofitBuilderImpl(get())
    }

    // The client takes seven arguments, each found by its parameter type.
    single {
        MgwHardwareNetworkClientImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        // shelvesConfig is read once, when the facade is first built, and the cast throws
        // ClassCastException if the registered ConfigParameterProvider is not
        // ConfigParameterProviderImpl.
        PlatformEpgFacade(
            lockChannelUseCase = get(),
            unlockChannelUseCase = get(),
            getChannelCategoriesUseCase = get(),
            getChannelCategoriesWithPictures = get(),
            getChannelListObservableUseCase = get(),
            deleteChannelFavoriteUseCase = get(),
            addChannelFavoriteUseCase = get(),
            subscribeToParentControlChangedUseCase = get(),
            contentIsAllowedToShowInListsUseCase = get(),
            ratingIdUseCase = get(),
            channelRepo = get(),

            liveModeConfig = get(),
            favoriteTvMapper = get(),
            // the registered provider is the concrete implementation
            shelvesConfig = (get<ConfigParameterProvider>() as ConfigParameterProviderImpl).getConfigParameter("hw_additional_tv_shelves"),
            getChannelsBySubjectIdUseCase = get(),
            updateChannelsStateUseCase = get(),

            getCurrentProgramsForChannelUseCase = get(),
            getProgramsForUseCase = get(),
            getProgramsBeforeUseCase = get(),
            getProgramsAfterUseCase = get(),
            updatePlaybillUseCase = get()
        )
    }

    // EpgUtils takes no dependencies.
    single {
        EpgUtils()
    }
}
