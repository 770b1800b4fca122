/*
 * Wires the app's screens, use cases, analytics, player helpers and coroutine dispatchers into a
 * Koin container. appModule runs registerAppModules on a fresh module, which includes
 * stubScreenModule and then adds three kinds of definitions. viewModel gives one instance per
 * ViewModel owner, single gives one instance per container built on first request, and factory
 * builds a new instance on every request. A definition's lambda runs only when its type is
 * requested, so the order of definitions here does not matter. get() resolves each argument by the
 * constructor's parameter type, while it or params reads values the caller passes with
 * parametersOf. Dispatchers are wrapped in distinct holder types, and androidContext() needs the
 * Context given when the container starts.
 */
package ru.telvolin.mtstv.common.di

import androidx.work.WorkManager
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverAnalyticsImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsConfiguratorImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsFactory
import ru.telvolin.mtstv.common.notifications.push.FirebaseTokenProvider
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import kotlinx.coroutines.Dispatchers
import atv.version.mts.R
import org.koin.android.ext.koin.androidContext
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.analytics.DeviceTypeMapperImpl
import ru.telvolin.mtstv.common.analytics.OemDeviceInfoProviderImpl
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapperImpl
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapperStub
import ru.telvolin.mtstv.common.media.dash.PlayerTvCachingFlagsProviderImpl
import ru.telvolin.mtstv.common.mgw_orwell.MgwOrwellPollingIntervalProviderImpl
import ru.telvolin.mtstv.common.network.VpnCheckerImpl
import ru.telvolin.mtstv.huawei.api.data.SubscriberBlockStatusRepositoryStub
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.feature_navigation_api.AppendNavigator
import ru.telvolin.mtstv.common.ui.CharacterInfoActivity
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.EpgCacheApplyVersionsUseCase
import ru.telvolin.epg_domain.usecase.EpgCacheUpdateExpiredUseCase
import ru.telvolin.epg_domain.usecase.GetCurrentCategoryPositionUseCase
import ru.telvolin.epg_domain.usecase.GetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.GetCustomCategoryUseCase
import ru.telvolin.epg_domain.usecase.GetLocalPlaybillsByIdUseCase
import ru.telvolin.epg_domain.usecase.implementation.EpgCacheApplyVersionsUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.EpgCacheUpdateExpiredUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.GetLocalPlaybillsByIdUseCaseImpl
import ru.telvolin.mtstv.common.media.tv.programsCache.updater.EpgCacheCompactUseCaseImpl
import ru.telvolin.epg_domain.usecase.ResetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.SetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.SetCustomCategoryUseCase
import ru.telvolin.mgw_domain.usecase.EpgCacheCompactUseCase
import ru.telvolin.mtstv.ab_features.core.config.OriginalsConfig
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.builders.PendingEvents
import ru.telvolin.mtstv.analytics.builders.PendingEventsImpl
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackAnalytics
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.push.PushAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverAnalytics
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.analytics.AnalyticsPropertiesUpdater
import ru.telvolin.mtstv.common.analytics.YandexMetricaProfileUpdater
import ru.telvolin.mtstv.common.analytics.ForegroundSessionIdUseCase
import ru.telvolin.mtstv.common.avod.AvodViewModel
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.banners.MainBannersViewModel
import ru.telvolin.mtstv.common.banners.SeriesBannersViewModel
import ru.telvolin.mtstv.common.banners.TvBannersViewModel
import ru.telvolin.mtstv.common.banners.VodBannersViewModel
import ru.telvolin.mtstv.common.book.BookDetailsMetricSender
import ru.telvolin.mtstv.common.book.BookDetailsViewModel
import ru.telvolin.mtstv.common.bookmarks.VodBookmarksViewModel
import ru.telvolin.mtstv.common.compose.screens.premiumInfo.ComposePremiumInfoViewModel
import ru.telvolin.mtstv.common.device_limit.DeviceLimitViewModel
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.events.GlobalEventHandler
import ru.telvolin.mtstv.common.events.GlobalEventHandlerImpl
import ru.telvolin.mtstv.common.favorites_tv.FastChannelViewModel
import ru.telvolin.mtstv.common.filters.FiltersActivityViewModel
import ru.telvolin.mtstv.common.filters.mgw.MgwFilterContentViewModel
import ru.telvolin.mtstv.common.filters.mgw.MgwFiltersViewModel
import ru.telvolin.mtstv.common.fragment.MounterCodeFragment
import ru.telvolin.mtstv.common.fragment.PromoStandaloneViewModel
import ru.telvolin.mtstv.common.fragment.VodDetailsViewModel
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.login.OnLoginViewModel
import ru.telvolin.mtstv.common.login.OttAuthViewModel
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.login.StartupViewModel
import ru.telvolin.mtstv.common.login.StbDeviceLimitViewModel
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.dvb.vm.DvbRegisterViewModel
import ru.telvolin.mtstv.common.login.activation.dvb_s.vm.DvbsRegisterViewModel
import ru.telvolin.mtstv.common.login.activation.iptv.vm.IptvRegisterViewModel
import ru.telvolin.mtstv.common.login.activation.websso.WelcomeAnimationViewModel
import ru.telvolin.mtstv.common.longclick.LongClickOnboardingLauncher
import ru.telvolin.mtstv.common.media.TrailerPlayer
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapper
import ru.telvolin.mtstv.common.media.dash.PlayerTimingConfig
import ru.telvolin.mtstv.common.media.dash.PlayerTvCachingFlagsProvider
import ru.telvolin.mtstv.common.media.dash.TrackChooser
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.info_panel.InfopanelPlaybillMapper
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerProvider
import ru.telvolin.mtstv.common.media.tv.TvGuideViewModel
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.common.media.tv.analytics.media_scope.VolumeProvider
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.OnChannelSwitchViewController
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetChannelsWithBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetProgramForBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.IsBookmarkVariantAUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.RemoveProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.SetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.domain.IsSettingsButtonNeededUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.domain.IsScanChannelsButtonNeededUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.domain.IsTechnicalSettingsButtonNeededUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.mapper.TrackUiStateMapper
import ru.telvolin.mtstv.common.media.tv.controls.usecase.AdsKionHitConfigsUseCase
import ru.telvolin.mtstv.common.media.tv.domain.usecase.GetCurrentProgramUseCase
import ru.telvolin.mtstv.common.media.vod.PlayVodTypeMapper
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.telvolin.mtstv.common.media.vod.VodExoPlayerStartParamsMapper
import ru.telvolin.mtstv.common.media.vod.VodPlayerStarter
import ru.telvolin.mtstv.common.media.vod.usecase.ProcessVodMediaResolutionUseCase
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.menu_screens.my_films.MyFilmsViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.domain.GetAvatarsUseCase
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.resetpin.ResetProfilePinViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.BlockSubscriptionViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.CancelSubscriptionViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionDetailViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionDetailsViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.UnsubscriptionPollViewModel
import ru.telvolin.mtstv.common.menu_screens.support.SupportViewModel
import ru.telvolin.mtstv.common.menu_screens.terms.TermsOfUseViewModel
import ru.telvolin.mtstv.common.menu_screens.views_history.MgwViewsHistoryViewModel
import ru.telvolin.mtstv.common.menu_screens.views_history.ViewsHistoryViewModel
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.notifications.GetNotifications
import ru.telvolin.mtstv.common.notifications.NotificationsViewModel
import ru.telvolin.mtstv.common.notifications.push.PushNotificationsPrefs
import ru.telvolin.mtstv.common.notifications.push.PushNotificationsRepo
import ru.telvolin.mtstv.common.notifications.system.NotificationsLoader
import ru.telvolin.mtstv.common.notifications.system.SystemNotificationsPrefs
import ru.telvolin.mtstv.common.notifications.system.SystemNotificationsRepo
import ru.telvolin.mtstv.common.pages.PagesViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.partystation.PartystationViewModel
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.posters2.ChannelsWithBookmarksViewModel
import ru.telvolin.mtstv.common.posters2.CharacterVideoListRedesignViewModel
import ru.telvolin.mtstv.common.posters2.ProgramsForTheBestFilmsViewModel
import ru.telvolin.mtstv.common.recommendations.RecommendationViewModel
import ru.telvolin.mtstv.common.posters2.characters.CharacterVideoListHeaderViewModel
import ru.telvolin.mtstv.common.posters2.characters.GetPersonMetaUseCase
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantAPromoStandaloneViewModel
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantASubscriptionListViewModel
import ru.telvolin.mtstv.common.posters2.usecase.GetPremiumAuthUrlUseCase
import ru.telvolin.mtstv.common.posters2.usecase.GetProgramsCatchupUseCase
import ru.telvolin.mtstv.common.posters2.usecase.GetTimezoneChangedUseCase
import ru.telvolin.mtstv.common.posters2.usecase.GetVodContentMappingUseCase
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.usecase.SeriesUseCase
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderChannelHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderPlaybillHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderVodHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper
import ru.telvolin.mtstv.common.premium.PremiumPopupViewModel
import ru.telvolin.mtstv.common.premium.SubscriptionPremiumPopupViewModel
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.common.purchase.channel.ProgramCardViewModel
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.register_ott.WelcomeNoProfileViewModel
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.telvolin.mtstv.common.reminder.ReminderNotificationViewModel
import ru.telvolin.mtstv.common.reminder.ReminderTimeMapper
import ru.telvolin.mtstv.common.programs.ProgramsCacheRepositoryImpl
import ru.telvolin.mtstv.common.reminder.ReminderProgramViewModelImpl
import ru.telvolin.mtstv.common.reminder.future_reminder.FutureRemindStateMapper
import ru.telvolin.mtstv.common.reminder.future_reminder.FutureReminderProgramViewModel
import ru.telvolin.mtstv.common.search.LocalSearchStateViewModel
import ru.telvolin.mtstv.common.search.MockUrlSearchRequestInterceptor
import ru.telvolin.mtstv.common.search.MounterSecretViewModel
import ru.telvolin.mtstv.common.search.SuggestionsViewModel
import ru.telvolin.mtstv.common.series.categories.details.SeriesCategoryDetailViewModel
import ru.telvolin.mtstv.common.series.details.PurchaseEventCallback
import ru.telvolin.mtstv.common.series.details.SeriesViewModel
import ru.telvolin.mtstv.common.settings.SettingsViewModel
import ru.telvolin.mtstv.common.splash.HeartBeatViewModel
import ru.telvolin.mtstv.common.ui.BaseLauncherViewModel
import ru.telvolin.mtstv.common.ui.ExitDialogViewModel
import ru.telvolin.mtstv.common.ui.LauncherPageDefaultSelector
import ru.telvolin.mtstv.common.ui.auto_subscription.AutoSubscriptionViewModel
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.common.ui.tooltip.StyledDialogViewModel
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.view_models.HuaweiErrorNavigatorViewModel
import ru.telvolin.mtstv.common.view_models.LoginStatusViewModel
import ru.telvolin.mtstv.common.view_models.MoreItemsViewModel
import ru.telvolin.mtstv.common.view_models.PageErrorViewModel
import ru.telvolin.mtstv.common.view_models.RatingViewModel
import ru.telvolin.mtstv.common.view_models.ShelfViewModel
import ru.telvolin.mtstv.common.view_models.TvPageRefreshViewModel
import ru.telvolin.mtstv.common.view_models.TvShelfViewModel
import ru.telvolin.mtstv.common.view_models.VodAllContentViewModel
import ru.telvolin.mtstv.common.view_models.VodSubscriptionCategoryViewModel
import ru.telvolin.mtstv.common.vod.category.VodCategoryViewModel
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.telvolin.mtstv.huawei.api.data.IPushNotificationsRepo
import ru.telvolin.mtstv.huawei.api.data.SubscriberBlockStatusRepository
import ru.telvolin.mtstv.huawei.api.domain.DeviceTokenProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberBlockStatusUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.IAnalyticsFactory
import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwOrwellPollingIntervalProvider
import ru.telvolin.mtstv.provider.ActivityProvider
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.telvolin.mtstv.reminder.api.ReminderProgramViewModel
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.common_api.DispatcherDefault
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.common_api.DispatcherUnconfined
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.device.OemDeviceInfoProvider
import ru.elsavo.common_api.device.OemDeviceInfoUpdater
import ru.elsavo.common_api.mapper.DeviceTypeMapper
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.VpnChecker

/**
 * module { } runs its lambda at once, so every definition below is registered when appModule is
 * initialised, but none of their lambdas run until a type is requested from the started container.
 */
val appModule = module { registerAppModules(this) }

/** The app's own definitions; appModule is built from them (App loads it at start). */
fun registerAppModules(appModule: Module): Module = appModule.apply {
    // includes makes stubScreenModule's definitions load whenever this module loads, so loading
    // appModule alone brings both sets.
    includes(stubScreenModule)
    // Koin keeps one SubscriptionListViewModel per ViewModelStoreOwner, so it outlives
    // configuration changes; its get() arguments are resolved when that owner first asks for it,
    // each by the constructor parameter's type.
    viewModel {
        SubscriptionListViewModel(useCase = get(), apiVolley = get())
    }
    viewModel { UnsubscriptionPollViewModel(configParameterProvider = get(), prefs = get()) }
    viewModel { IsGuestViewModel(useCase = get()) }
    viewModel {
        ProgramCardViewModel(getLocalPlaybillsByIdUseCase = get())
    }
    viewModel {
        HuaweiErrorNavigatorViewModel(maintenanceUseCase = get())
    }
    viewModel {
        DeviceLimitViewModel(huaweiApi = get(), replaceDeviceUseCase = get(), activationLostAnalytics = get())
    }
    viewModel {
        ExitDialogViewModel(replaceDeviceUseCase = get(), preferences = get(), resourcesDelegate = get(), getGuestUseCase = get())
    }
    viewModel {
        VodBookmarksViewModel(availableContentRepo = get(), bookmarkUseCase = get(), parentControlUseCase = get(), dispatcherIo = get(), stringProvider = get())
    }
    // The four banner ViewModels (main, VOD, TV, series) are separate definitions, so each banner
    // screen's owner gets its own instance; their two positional get() calls follow each
    // constructor's parameter order and types.
    viewModel {
        MainBannersViewModel(get(), get())
    }
    viewModel {
        VodBannersViewModel(get(), get())
    }
    viewModel {
        TvBannersViewModel(get(), get())
    }
    viewModel {
        SeriesBannersViewModel(get(), get())
    }
    viewModel {
        // The IO dispatcher is unwrapped from the DispatcherIo single below because this argument
        // takes the bare dispatcher; SelectProfileViewModel does the same.
        EditProfileViewModel(huawei = get(), profilesUseCase = get(), parentControlUseCase = get(), patchEcoProfileUseCase = get(), patchEcoProfileAvatarUseCase = get(), getAvatarsUseCase = get(), getMainAvatarsUseCase = get(), configParameterProvider = get(), updateProfileUseCase = get(), analytics = get(), dispatcherIo = get<DispatcherIo>().dispatcher)
    }
    viewModel {
        SelectProfileViewModel(profilesUseCase = get(), parentControlUseCase = get(), api = get(), bookmarkUseCase = get(), launcherStartIntentProvider = get(), configParameterProvider = get(), profileAnalytics = get(), internetCheckerUseCase = get(), dispatcherIo = get<DispatcherIo>().dispatcher)
    }
    viewModel {
        // Unlike the two profile screens above, dispatcherIo is passed as a plain get() with no
        // unwrapping, so the constructor's declared parameter type decides which definition is
        // resolved.
        ParentControlViewModel(parentControlUseCase = get(), profilesUseCase = get(), huaweiApi = get(), resourcesDelegate = get(), profileAnalytics = get(), configParameterProvider = get(), dispatcherIo = get())
    }
    viewModel {
        SettingsViewModel(profilesUseCase = get(), authUseCase = get(), getDeviceType = get(), getDeviceSerialUseCase = get(), updateProfileUseCase = get(), offlineScreensaverConfig = get(), configParameterProvider = get())
    }
    viewModel {
        ResetProfilePinViewModel(getSmsCodeForPinReset = get(), checkCodeUseCase = get(), resetPinUseCase = get(), profilesUseCase = get(), profileAnalytics = get())
    }
    viewModel { RatingViewModel(ratingUseCase = get()) }
    viewModel {
        MyFilmsViewModel(useCase = get())
    }
    viewModel { RemindersMenuViewModel(reminderUseCase = get(), epgFacade = get()) }
    viewModel {
        VodCategoryViewModel(huaweiApi = get(), repository = get())
    }
    viewModel {
        VodAllContentViewModel(appVolley = get(), availableContentRepo = get())
    }
    viewModel {
        SeriesCategoryDetailViewModel(huaweiApi = get(), repository = get())
    }
    viewModel {
        VodSubscriptionCategoryViewModel(subscriptionsUseCase = get(), configParameterProvider = get(), availableContentRepo = get())
    }
    viewModel {
        // Every get() here is resolved when the owner first creates the ViewModel, and any
        // dependency with no loaded definition makes that creation throw. A new constructor
        // parameter therefore needs a matching definition; workManager, for one, comes from the
        // WorkManager single below.
        VodPurchaseViewModel(getPurchaseState = get(), getPurchaseConfig = get(), saveDefaultPaymentMethod = get(), doCardPayment = get(), confirmPayment = get(), resendConfirmationCode = get(), checkPurchase = get(), addCardBinding = get(), vodDetailsUseCase = get(), getRelatedSubscriptions = get(), getAdjustedPricesWithPromocode = get(), getSubscriberPaymentConfig = get(), availableContentRepo = get(), updateSubscriberUseCase = get(), updateSubscriptionsUseCse = get(), huaweiApi = get(), isPremiumActivatedUseCase = get(), cardDateValidator = get(), workManager = get(), parentControlUseCase = get(), configParameterProvider = get(), changedSubscriptionMemoryCache = get(), sessionKiller = get(), payUsingQrScreenProvider = get(), epgFacade = get())
    }
    viewModel {
        // Named arguments tie each get() to one parameter, so reordering the constructor does not
        // change what is injected here; resolution depends only on each parameter's type.
        FavoritesViewModel(
            huaweiFavoritesUseCase = get(),
            epg = get(),
            mgwUpdateFavoriteUseCase = get(),
            mgwGetFavoriteVodUseCase = get(),
            addFavoriteVodUseCase = get(),
            deleteFavoriteVodUseCase = get(),
            configParameterProvider = get(),
            updateFavoritesUseCase = get()
        )
    }
    viewModel {
        PromoStandaloneViewModel(getPromoProductsUseCase = get(), paymentConfigUseCase = get())
    }
    viewModel { ChannelsAdjustViewModel(epgFacade = get(), favoriteTvMapper = get(), analyticService = get()) }
    viewModel {
        ChannelsWithBookmarksViewModel(bookmarkUseCase = get(), configParameterProvider = get(), removeProgramBookmarkUseCase = get(), parentControlUseCase = get())
    }
    viewModel {
        ViewsHistoryViewModel(huaweiBookmarkUseCase = get())
    }
    viewModel {
        FastChannelViewModel(epg = get())
    }
    viewModel {
        MgwViewsHistoryViewModel(mgwDeleteBookmarkUseCase = get(), mgwGetBookmarksUseCase = get(), mgwBookmarksUpdateUseCase = get(), dispatcherIo = get())
    }
    viewModel {
        SubscriptionDetailViewModel(subscriptionsUseCase = get(), changedSubscriptionMemoryCache = get())
    }
    viewModel {
        BlockSubscriptionViewModel(huaweiApi = get())
    }
    viewModel {
        TermsOfUseViewModel(profilesUseCase = get(), getUserAgreement = get(), resourcesDelegate = get(), setAllowAdvertisingUseCase = get())
    }
    viewModel {
        SeriesViewModel(
            seriesDetailUseCase = get(),
            getContextRecommendations = get(),
            seriesUseCase = get(),
            configParameterProvider = get(),
            bookmarkUseCase = get(),
            purchaseEventCallback = get(),
            addFavoriteVodUseCase = get(),
            deleteFavoriteVodUseCase = get()
        )
    }
    viewModel {
        AvodViewModel(useCase = get(), configParameterProvider = get())
    }
    viewModel {
        VodDetailsViewModel(
            vodDetailsUseCase = get(),
            getContextRecommendations = get(),
            processVodSuperResolution = get(),
            addFavoriteVodUseCase = get(),
            deleteFavoriteVodUseCase = get()
        )
    }
    viewModel {
        ChannelPurchaseViewModel(channelPurchaseUseCase = get())
    }
    viewModel {
        OttAuthViewModel(api = get(), guestUseCase = get(), huaweiAuthUseCase = get(), ottRegister = get(), getCode = get())
    }
    viewModel {
        OnLoginViewModel(huaweiApi = get())
    }
    viewModel {
        StartupViewModel(configParameterProvider = get())
    }
    viewModel {
        SubscriptionPremiumPopupViewModel()
    }
    viewModel {
        OttAuthWebSSOViewModel(api = get(), guestUseCase = get(), huaweiAuthUseCase = get(), ottRegisterUseCase = get(), getCode = get(), authUseCase = get(), qrCodeUseCase = get(), qrCodeAuthUseCase = get(), checkCaptchaUseCase = get(), newCaptchaUseCase = get(), detectNumberUseCase = get(), webSSOManager = get(), profilesUseCase = get(), configParameterProvider = get(), launcherStartIntentProvider = get(), internetCheckerUseCase = get(), popupBannersUseCase = get())
    }
    viewModel {
        StbDeviceLimitViewModel(deleteDeviceUseCase = get())
    }
    viewModel {
        IptvRegisterViewModel(getCode = get(), zeroTouchLogin = get(), stbRegister = get(), addStbDevice = get(), api = get(), rebootFlagUseCase = get(), configParameterProvider = get(), activationLostAnalytics = get())
    }
    viewModel {
        SupportViewModel(feedBackUseCase = get(), sendDetailedFeedback = get(), deviceIdProvider = get())
    }
    viewModel {
        // Both dispatchers are unwrapped from their holders; the Main holder is built on
        // Dispatchers.Main.immediate, so a block dispatched while already on the main thread runs
        // at once.
        SuggestionsViewModel(searchUseCase = get(), mgwSearchUseCase = get(), channelListViewModel = get(), configParameterProvider = get(), getDeviceType = get(), dispatcherIo = get<DispatcherIo>().dispatcher, dispatcherMain = get<DispatcherMain>().dispatcher, isGuestUseCase = get(), getCorrectAuthorizationScreen = get(), availableContentRepo = get(), needHideUnsubscribedChannels = get(), context = get())
    }
    viewModel {
        CancelSubscriptionViewModel(cancelUseCase = get(), counterOfferUseCase = get(), changedSubscriptionMemoryCache = get())
    }
    viewModel {
        // The nested class is registered by its qualified name, so owners must ask for
        // MounterCodeFragment.AddMounterCodeViewModel.
        MounterCodeFragment.AddMounterCodeViewModel(tvhSubscribersUseCase = get())
    }
    viewModel {
        MounterSecretViewModel(subscribersUseCase = get())
    }
    viewModel { CharacterVideoListRedesignViewModel(get(), get()) }
    viewModel {
        NotificationsViewModel(useCase = get(), epgFacade = get())
    }
    viewModel {
        AuthorizationChooseViewModel(getCorrectAuthorizationScreen = get())
    }
    viewModel {
        SubscriptionDetailsViewModel(useCase = get())
    }
    viewModel {
        DvbRegisterViewModel(
            auth = get(), register = get(),
            getDvbSubscriberPhone = get(), zeroTouchLogin = get(),
            rebootFlagUseCase = get()
        )
    }
    viewModel {
        DvbsRegisterViewModel(getCode = get(), registerDvbSRegister = get(), zeroTouchLogin = get(), api = get(), addStbDeviceUseCase = get(), rebootFlagUseCase = get(), activationLostAnalytics = get())
    }
    viewModel { ActivationResultViewModel() }
    // Registered under the ReminderProgramViewModel interface, so owners must request that
    // interface; asking for ReminderProgramViewModelImpl directly finds no definition.
    viewModel<ReminderProgramViewModel> { ReminderProgramViewModelImpl(reminderUseCase = get(), dispatcherIo = get()) }
    viewModel { ReminderNotificationViewModel(get(), get()) }
    viewModel { PopupBannersViewModel(popupBannerChainBuilderUseCase = get(), getAdCompanySubjectIdUseCase = get(), getCustomerTypeUseCase = get(), adCompanyDialogFragmentCreator = get(), profilesUseCase = get(), rebootUseCase = get(), prefs = get()) }
    viewModel { PremiumPopupViewModel(profilesUseCase = get(), getPremiumAuthUrlUseCase = get()) }
    viewModel { ComposePremiumInfoViewModel(profilesUseCase = get(), getPremiumAuthUrlUseCase = get()) }
    viewModel { VariantASubscriptionListViewModel(useCase = get(), remoteConfigUseCase = get(), apiVolley = get(), paymentConfigUseCase = get(), changedSubscriptionMemoryCache = get()) }
    viewModel { VariantAPromoStandaloneViewModel(getPromoProductsUseCase = get(), paymentConfigUseCase = get()) }
    viewModel {
        HeartBeatViewModel(api = get(), updateRemoteConfigUseCase = get(), dispatcherIo = get<DispatcherIo>().dispatcher)
    }
    viewModel {
        LoginStatusViewModel(huaweiApi = get())
    }
    viewModel {
        ReloginViewModel(huaweiApi = get())
    }
    // The page parameters come from the caller's parametersOf.
    viewModel {
        // The first three arguments are container lookups by position; it.get() reads the fourth
        // from the caller's parameters, matched to that parameter's type.
        PagesViewModel(get(), get(), get(), it.get())
    }
    // Both values are Strings, so a type lookup could not tell them apart; they are read by index
    // instead, and a caller that swaps them passes the referer as the shelf id with no error
    // raised.
    viewModel {
        // The shelf id and the referer, both strings, in the order ShelfDetailsFragment passes them.
        ShelfViewModel(it[0], it[1], get(), get(), get<DispatcherIo>().dispatcher)
    }
    viewModel {
        // shelfId must come through parametersOf; requesting this ViewModel without it fails when
        // Koin builds the instance.
        TvShelfViewModel(shelfId = it.get(), getTvShelfUseCase = get(), deepLinkHandler = get(), epgFacade = get(), nowAtTvMapper = get(), availableContentRepo = get())
    }
    viewModel {
        MgwFiltersViewModel(getAvailableFilters = get(), cacheFilters = get(), applyFilters = get())
    }
    viewModel { FiltersActivityViewModel(useCase = get()) }
    viewModel {
        // The first argument comes from the caller's parameters; the other five are container
        // lookups in constructor order.
        MgwFilterContentViewModel(it.get(), get(), get(), get(), get(), get())
    }
    viewModel {
        MoreItemsViewModel(configParameterProvider = get())
    }
    viewModel { WelcomeAnimationViewModel(profilesUseCase = get(), launcherStartIntentProvider = get()) }
    viewModel { WelcomeNoProfileViewModel(get(), get()) }
    viewModel { CharacterVideoListHeaderViewModel(get()) }
    // The cast member screen's own navigator: its films list goes into the list container below the header.
    factory { (activity: CharacterInfoActivity) -> AppendNavigator(activity, R.id.character_video_list) }
    viewModel { AutoSubscriptionViewModel(get()) }
    viewModel { PageErrorViewModel(shelvesUseCaseFactory = get(), pageErrorUseCase = get(), getTimezoneChangedUseCase = get()) }
    viewModel { TvPageRefreshViewModel(get()) }
    viewModel {
        PartystationViewModel(selector = get())
    }
    // WorkManager.getInstance(Context) returns the process-wide WorkManager, and WorkManager must
    // already be initialised when this runs; the single keeps that reference for every consumer.
    single { WorkManager.getInstance(get()) }
    // As a single, GetIviAuthParamsUseCase resolves its five dependencies once, on first request,
    // and holds them for the container's life.
    single { GetIviAuthParamsUseCase(profilesRepo = get(), tvhCinemaRepo = get(), getIviSessionUseCase = get(), deviceIdProvider = get(), huaweiBuildConfigProvider = get()) }
    single { GetAvatarsUseCase(get()) }
    // GetPersonMetaUseCase is a factory, so each consumer gets its own instance built from the
    // cast-detail use case at that moment.
    factory {
        GetPersonMetaUseCase(getCastDetailUseCase = get())
    }
    // One push repository serves both its own type and the Huawei API contract.
    single { PushNotificationsRepo(prefs = get()) } bind IPushNotificationsRepo::class
    single { SystemNotificationsRepo() }
    single { NotificationsLoader() }
    single { ActivityProvider() }
    single { ScreenNameProvider() }
    // As a single, GetNotifications is created once from the push, system and DVB message
    // repositories and holds them for the container's life.
    single {
        GetNotifications(
            pushRepo = get(),
            systemRepo = get(),
            dvbMessagesRepo = get()
        )
    }
    single { SystemNotificationsPrefs(get()) }
    single { PushNotificationsPrefs(get()) }
    // The push token of this device, as Firebase Messaging reports it.
    single<DeviceTokenProvider> { FirebaseTokenProvider() }
    // The Huawei reporters; AnalyticsUseCaseImpl reads them through this concrete factory.
    single<IAnalyticsFactory> { AnalyticsFactory(get(), get()) }
    // inject() passes a Lazy, so getMaintenanceStatusUseCase is resolved only when the handler
    // first reads it, not when the handler is built; router = get() resolves immediately.
    single<GlobalEventHandler> { GlobalEventHandlerImpl(router = get(), getMaintenanceStatusUseCase = inject()) }
    single { InfopanelPlaybillMapper() }
    single { PosterPlaceholderChannelHelper(get()) }
    // context = get() resolves the Context registered when the container started; the single keeps
    // it, along with the other two dependencies, for the container's life.
    single { ResolveLabelTypeUseCase(availableContentRepo = get(), configParameterProvider = get(), context = get()) }
    single { PosterPlaceholderVodHelper(get()) }
    single { PosterPlaceholderPlaybillHelper(get()) }
    single { CommonResourcesController(get()) }
    single {
        // androidContext() returns the Context handed to androidContext at startKoin and throws if
        // none was set; SeasonPageHelper keeps that application-level Context.
        SeasonPageHelper(androidContext())
    }
    single { SeriesUseCase(get(), get()) }
    single {
        GetPremiumAuthUrlUseCase(get())
    }
    single { ForegroundSessionIdUseCase() }
    // The sender factory and the configurator are bound to their analytics interfaces here;
    // AnalyticService and PushAnalyticsImpl below each take senders and an event configurator
    // resolved from the container.
    single<EventSenderFactory> { AnalyticsSendersFactoryImpl(androidContext(), get()) }
    single<EventConfigurator> { AnalyticsConfiguratorImpl(get()) }
    // AnalyticService is a single, so every consumer that asks for AnalyticService shares one
    // instance.
    single { AnalyticService(senders = get(), eventConfigurator = get()) }
    // ScreensaverAnalytics and PlaybackAnalytics are singles bound to their interfaces, each built
    // from three positional lookups.
    single<ScreensaverAnalytics> { ScreensaverAnalyticsImpl(get(), get(), get()) }
    single<PlaybackAnalytics> { PlaybackAnalyticsImpl(get(), get(), get()) }
    single { PushAnalyticsImpl(senders = get(), eventConfigurator = get()) }
    // Unlike the analytics singles around it, ProfileAnalytics is a factory: each get() of
    // ProfileAnalytics builds a new ProfileAnalyticsImpl, with the IO dispatcher unwrapped from
    // its holder.
    factory<ProfileAnalytics> { ProfileAnalyticsImpl(get(), get(), get<DispatcherIo>().dispatcher) }
    // AnalyticsPropertiesUpdater resolves to one YandexMetricaProfileUpdater per container, built
    // from the profile, subscriber id, profile id, device type and partner lookups.
    single<AnalyticsPropertiesUpdater> {
        YandexMetricaProfileUpdater(
            profilesUseCase = get(),
            getSubscriberIdUseCase = get(),
            getProfileIdUseCase = get(),
            getDeviceType = get(),
            devicePartner = get()
        )
    }
    single { GoogleAnalyticsLocalInfoRepo() }
    // BannerTrailerPlayer is a single, so every consumer shares one player object, while
    // TrailerPlayer below is a factory that gives each consumer its own.
    single {
        BannerTrailerPlayer(androidContext(), get(), get(), get(), get())
    }
    factory { TrailerPlayer(context = get(), screensaverManager = get(), httpDataSourceFactoryProvider = get(), configParameterProvider = get(), bandwidthMeterFactory = get()) }
    // OriginalsConfig is built once. Every consumer receives the same configuration object.
    single { OriginalsConfig(get()) }
    // SeriesInfoMemoryCache is a single, so every consumer reads and writes the same in-memory
    // instance.
    single { SeriesInfoMemoryCache() }
    single { KeyboardController(get()) }
    single {
        PlayerTimingConfig(get())
    }
    // PendingEvents resolves to one PendingEventsImpl shared by all consumers.
    single<PendingEvents> { PendingEventsImpl(get()) }
    single {
        // As a single, DeepLinkHandler resolves its five dependencies once, when first requested,
        // and keeps them for the container's life, even those whose own definitions are factories.
        DeepLinkHandler(context = get(), router = get(), playActivityProvider = get(), detailsScreenStarter = get(), epgFacade = get())
    }
    // StringProvider reads strings through the application Context given at start, not through an
    // activity.
    single<StringProvider> { StringProviderImpl(androidContext()) }
    factory {
        // VodPlayerStarter is a factory: each resolution builds a new starter and resolves its
        // three dependencies at that moment.
        VodPlayerStarter(get(), get(), get())
    }
    // New mapper per resolution, each time VodPlayerStarter or another consumer asks for one.
    factory {
        VodExoPlayerStartParamsMapper(get(), get())
    }
    factory { PlayVodTypeMapper() }
    factory {
        // DetailsScreenStarter is a factory, so each request builds a new starter with freshly
        // resolved router, screen provider and config provider.
        DetailsScreenStarter(router = get(), contentScreenProvider = get(), configParameterProvider = get())
    }
    // One callback for the container: the series screen and the player share its publisher.
    single {
        PurchaseEventCallback()
    }
    single { BackButtonBehaviorProvider(get()) }
    // The player activity scope is declared without scoped definitions; the player use cases below live at module level
    scope<TvPlayerActivity> { }
    // The bookmark use cases here are factories, so each resolution, including those made while
    // building the controller below, creates new objects.
    factory { GetProgramBookmarkUseCase(get()) }
    factory { GetChannelsWithBookmarkUseCase(bookmarkUseCase = get(), epgFacade = get(), getProgramUseCase = get()) }
    factory { GetProgramForBookmarkUseCase(get()) }
    factory { IsBookmarkVariantAUseCase(get()) }
    factory { RemoveProgramBookmarkUseCase(get()) }
    factory { SetProgramBookmarkUseCase(get(), get(), get()) }
    factory { AdsKionHitConfigsUseCase(get()) }
    factory { VolumeProvider(get()) }
    // Each build of this factory resolves all nine named arguments afresh, so any factory-defined
    // dependency among them is a new object for each controller.
    factory { OnChannelSwitchViewController(epgApi = get(), parentControlVm = get(), selectProfileVm = get(), playChannelUseCase = get(), profilesUseCase = get(), getProgramBookmarkUseCase = get(), setProgramBookmarkUseCase = get(), adsKionHitConfigsUseCase = get(), isBookmarkVariantAUseCase = get()) }
    // Bound to the MgwOrwellPollingIntervalProvider interface as a factory, so each request builds
    // a new implementation around the config provider.
    factory<MgwOrwellPollingIntervalProvider> { MgwOrwellPollingIntervalProviderImpl(get()) }
    factory { GetCurrentProgramUseCase(get()) }
    factory { MgwChannelsConfigManagerProvider(get(), get()) }
    factory { ProcessVodMediaResolutionUseCase(get()) }
    // Both values come from the caller's parameters, matched by type.
    factory { params -> IsSettingsButtonNeededUseCase(params.get<Boolean>(), params.get<TvPlayer>()) }
    // isLauncher is read from the caller's parameters by type, while getDeviceType comes from the
    // container.
    factory { IsScanChannelsButtonNeededUseCase(getDeviceType = get(), isLauncher = it.get()) }
    factory { IsTechnicalSettingsButtonNeededUseCase(get()) }
    // The category use cases are factories; each request builds a new one from its single
    // dependency, resolved at that time.
    factory { GetCustomCategoryUseCase(get()) }
    factory { SetCustomCategoryUseCase(get()) }
    factory { ResetCurrentCategoryUseCase(get()) }
    factory { GetCurrentCategoryUseCase(get()) }
    factory { SetCurrentCategoryUseCase(get()) }
    factory { GetCurrentCategoryPositionUseCase(get()) }
    viewModel { StyledDialogViewModel(get()) }
    // TrackChooser, TvControlsAnalytic and TrackUiStateMapper take no dependencies and are
    // factories, so each consumer gets its own object.
    factory { TrackChooser() }
    // The TV player's controls (onboarding among them) report their events through a fresh one.
    factory { TvControlsAnalytic() }
    factory { TrackUiStateMapper() }
    // Subtitles are mapped only while the remote flag player_tv_subtitles is on.
    factory<ExoTrackMapper> {
        // As a factory, this reads the flag each time an ExoTrackMapper is requested.
        // toBooleanStrictOrNull returns true only for exactly "true"; "false" gives false and
        // "TRUE" or "1" give null, so only "true" selects ExoTrackMapperImpl and every other value
        // the stub.
        if ((get<ConfigParameterProvider>() as ConfigParameterProviderImpl).getConfigParameter("player_tv_subtitles").toBooleanStrictOrNull() == true) {
            ExoTrackMapperImpl(context = androidContext(), langUseCase = get())
        } else {
            ExoTrackMapperStub()
        }
    }
    viewModel { TvGuideViewModel(getCurrentProgramUseCase = get(), setCustomCategoryUseCase = get(), epgFacade = get()) }
    // LongClickOnboardingLauncher is a single, so its dependencies are resolved once and shared by
    // all callers.
    single { LongClickOnboardingLauncher(configParameterProvider = get(), huaweiGuestUseCase = get(), sp = get(), analytics = get()) }
    // PlayerTvCachingFlagsProvider is a factory bound to its interface, so each request builds a
    // new provider around the config provider.
    factory<PlayerTvCachingFlagsProvider> { PlayerTvCachingFlagsProviderImpl(configParameterProvider = get()) }
    // The programme cache the EPG cache use cases read and compact; its IO work runs on the IO
    // dispatcher.
    single<ProgramsCacheRepository> { ProgramsCacheRepositoryImpl(get<DispatcherIo>().dispatcher, get()) }
    // Both EPG cache use cases are singles on the injected scope. Each is created once and keeps
    // its repositories for the container lifetime.
    single<EpgCacheUpdateExpiredUseCase> {
        // Named arguments tie the three lookups and the IO dispatcher, unwrapped from its
        // DispatcherIo holder, to their parameters.
        EpgCacheUpdateExpiredUseCaseImpl(
            channelRepo = get(),
            updateCurrentProgramsForUseCase = get(),
            getEpgCountForChannelUseCase = get(),
            dispatcherIo = get<DispatcherIo>().dispatcher
        )
    }
    // The apply-versions and local-playbills use cases are singles bound to their domain
    // interfaces, so consumers must ask for the interfaces; the Impl classes themselves have no
    // definition here.
    single<EpgCacheApplyVersionsUseCase> { EpgCacheApplyVersionsUseCaseImpl(programsCache = get()) }
    single<GetLocalPlaybillsByIdUseCase> { GetLocalPlaybillsByIdUseCaseImpl(get()) }
    // As a single, all consumers share one compacting use case.
    single<EpgCacheCompactUseCase> { EpgCacheCompactUseCaseImpl(get()) }
    // Main.immediate runs a dispatched block at once when the caller is already on the main
    // thread, instead of queueing it behind pending main-thread work.
    single { DispatcherMain(dispatcher = Dispatchers.Main.immediate) }
    // Each dispatcher sits in its own holder type, so five CoroutineDispatcher values can be told
    // apart by type in the container; consumers that need the bare dispatcher read .dispatcher.
    single { DispatcherIo(dispatcher = Dispatchers.IO) }
    single { DispatcherDefault(dispatcher = Dispatchers.Default) }
    single { DispatcherUnconfined(dispatcher = Dispatchers.Unconfined) }
    // limitedParallelism(1) lets at most one coroutine run at a time on the shared IO thread pool,
    // so work sent through this holder executes one task after another.
    single { SingleParallelismIoDispatcher(dispatcher = Dispatchers.IO.limitedParallelism(1)) }
    // VpnChecker is a factory; each request builds a new VpnCheckerImpl on the application
    // Context.
    factory<VpnChecker> { VpnCheckerImpl(context = androidContext()) }
    viewModel { ProgramsForTheBestFilmsViewModel(parentControlUseCase = get(), getProgramsCatchupUseCase = get()) }
    viewModel { RecommendationViewModel(getRecommendationsUseCase = get(), availableContentRepo = get()) }
    factory { GetProgramsCatchupUseCase(epgFacade = get(), stringProvider = get()) }
    factory { GetSubscriberBlockStatusUseCase(repository = get()) }
    // Every get() of SubscriberBlockStatusRepository receives this one instance;
    // GetSubscriberBlockStatusUseCase above is a factory that resolves its repository by type each
    // time it is built.
    single<SubscriberBlockStatusRepository> { SubscriberBlockStatusRepositoryStub() }
    // getOrNull returns null instead of throwing when no definition for that use case is loaded,
    // so BaseLauncherViewModel must accept a null setUdmsEnabledUseCase; every other argument must
    // resolve.
    viewModel { BaseLauncherViewModel(getSubscriberBlockStatusUseCase = get(), updateRemoteConfigUseCase = get(), configParameterProvider = get(), setUdmsEnabledUseCase = getOrNull(), dispatcherIo = get()) }
    single {
        // PlayerPinChecker is a single, created once and holding its three dependencies for the
        // container's life.
        PlayerPinChecker(parentControlUseCase = get(), analyticService = get(), configParameterProvider = get())
    }
    single {
        ChannelPurchaseScreenProvider(configParameterProvider = get(), selectProductScreenProvider = get())
    }
    // referer and bookItem both come from the caller's parameters, each matched by its parameter
    // type, so the caller must pass a value of each type.
    viewModel { BookDetailsViewModel(referer = it.get(), bookItem = it.get(), bookDetailsMetricSender = get()) }
    // The sender's coroutines run on the IO dispatcher unwrapped from its DispatcherIo holder.
    factory { BookDetailsMetricSender(get(), get<DispatcherIo>().dispatcher) }
    // The two poster use cases are factories, new on every request.
    factory { GetVodContentMappingUseCase(get()) }
    factory { GetTimezoneChangedUseCase(get()) }
    // A single, so every OkHttp client built by the app shares one dispatcher.
    single {
        OkHttpDispatcherProvider()
    }
    factory {
        // AgeVerificationChecker is a factory, so unlike PlayerPinChecker above each consumer gets
        // its own instance.
        AgeVerificationChecker(get())
    }
    viewModel { LocalSearchStateViewModel(searchRequestInterceptor = get(), stringProvider = get()) }
    // MockUrlSearchRequestInterceptor is a factory; each request builds one from the config
    // provider, prefs and IO dispatcher resolved at that moment.
    factory { MockUrlSearchRequestInterceptor(configParameterProvider = get(), prefs = get(), dispatcherIo = get()) }
    viewModel {
        // programId and searchMetricParams come from the caller's parameters by type;
        // FutureRemindStateMapper is built inline with get() for its one argument, so each
        // ViewModel gets its own mapper.
        FutureReminderProgramViewModel(programId = it.get(), searchMetricParams = it.get(), stateMapper = FutureRemindStateMapper(get()), reminderTimeMapper = get(), huaweiReminderUseCase = get(), epgFacade = get(), analyticService = get(), router = get())
    }
    single {
        ChannelPurchaseScreenProvider(configParameterProvider = get(), selectProductScreenProvider = get())
    }
    // factoryOf calls the constructor with get() for its one parameter, the Android context.
    factoryOf(::ReminderTimeMapper)
    // DeviceTypeMapper is a single built from the partner repository; OemDeviceInfoProviderImpl
    // below takes a device type mapper from the container.
    single<DeviceTypeMapper> { DeviceTypeMapperImpl(partnerRepo = get()) }
    single { LauncherPageDefaultSelector() }
    // OemDeviceInfoProvider resolves to one OemDeviceInfoProviderImpl per container.
    single<OemDeviceInfoProvider> {
        OemDeviceInfoProviderImpl(deviceTypeMapper = get(), boxDeviceTypeToDeviceModelMapper = get())
    }
    // Although declared as a factory, this returns the OemDeviceInfoProvider single cast to its
    // implementation, so OemDeviceInfoUpdater and OemDeviceInfoProvider resolve to the same
    // object; the cast matches the definition just above.
    factory<OemDeviceInfoUpdater> { get<OemDeviceInfoProvider>() as OemDeviceInfoProviderImpl }
}
