/*
 * Builds a Koin module of partner, payment, promo, network-client, popup and account-option
 * bindings. The module is part of huaweiApiModule. Each definition runs only when its type is
 * first requested, so the order of entries inside the block doesn't matter: an entry may depend on
 * one declared below it, as DevicePartner does on SberIdProvider. Most entries are single, so one
 * shared instance lives for the container's lifetime. GetPaymentInfo, SendDeviceToken and
 * CheckPurchase are factory entries, and each get of them builds a new object. Each bind makes the
 * same instance resolvable both by its concrete class and by the listed interface.
 */
package ru.elsavo.huawei_api.di

import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage
import android.content.Context
import android.content.SharedPreferences

import com.facebook.stetho.okhttp3.StethoInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

import ru.telvolin.feature_onboarding.usecases.SubscriptionsOnboardingUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase
import ru.telvolin.mtstv.analytics.builders.PendingEvents
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.billing_interface.GetBindingsInfo
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem
import ru.telvolin.mtstv.huawei.api.domain.DeviceTokenProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetInternetCheckUrlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.IAnalyticsFactory
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetAutoSubscriptionUseCase
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.data.LocalMsisdnProvider
import ru.elsavo.huawei_api.data.SystemPropsProvider
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.data.api.RealTvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.partners.DevicePartner
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.elsavo.huawei_api.data.partners.providers.SberIdProvider
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.data.storage.partner_promo.PartnerPromoLocalStorageImpl
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage
import ru.elsavo.huawei_api.dom.interaction.SortAdjustedProducts
import ru.elsavo.huawei_api.dom.interaction.payment.CheckPurchase
import ru.elsavo.huawei_api.dom.interaction.payment.GetAdjustedPricesWithPromocode
import ru.elsavo.huawei_api.dom.interaction.payment.GetDefaultPaymentMethod
import ru.elsavo.huawei_api.dom.interaction.payment.GetPaymentConfig
import ru.elsavo.huawei_api.dom.interaction.payment.GetPaymentInfo
import ru.elsavo.huawei_api.dom.interaction.payment.GetPurchaseConfig
import ru.elsavo.huawei_api.dom.interaction.payment.GetPurchaseState
import ru.elsavo.huawei_api.dom.interaction.payment.GetSubscriberPaymentConfigImpl
import ru.elsavo.huawei_api.dom.interaction.payment.GetUserDefaultPaymentMethod
import ru.elsavo.huawei_api.dom.interaction.payment.IsPremiumActivatedUseCaseImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.SaveDefaultPaymentMethodUseCase
import ru.elsavo.huawei_api.dom.interaction.push.SendDeviceToken
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.exceptions.HuaweiErrorTranslator
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLanguageRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.AnalyticsUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckAccountCachedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckProductIdIsBlockedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiLanguagesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.InternetCheckerUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.PartystationPopupUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.PopupBannerChainBuilderUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.ShowUpdatePopupUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.UpdateAPKUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.SyncAccountOptionsUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.UpdateAccountOptionUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control.ReportUpdateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.CheckPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetAdjustedPricesWithPromocodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseStateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.IsPremiumActivatedUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.push.SendDeviceTokenUseCase
import ru.telvolin.mtstv.vpsbilling.domain.MsisdnProvider

/** Partner, payment and promo bindings; part of [huaweiApiModule]. */
internal val huaweiApiModulePartners = module {
    // The instance can be resolved as PartnerPromoLocalStorageImpl or as PartnerPromoLocalStorage,
    // and both give the same object.
    single {
        PartnerPromoLocalStorageImpl(prefs = get<SharedPreferences>())
    } bind PartnerPromoLocalStorage::class
    // androidContext() resolves the Context registered when Koin was started. If none was
    // registered, creating this entry fails.
    single {
        DevicePartner(
            context = androidContext(),
            systemPropsProvider = get<SystemPropsProvider>(),
            sberDeviceIdProvider = get<SberIdProvider>()
        )
    } bind DevicePartnerRepo::class
    // Declared below its user DevicePartner, which works because Koin resolves the dependency
    // lazily. As a single, every consumer shares this one provider.
    single { SberIdProvider(analyticsService = get<AnalyticService>()) }
    // Singleton, so every GetPaymentInfo built by the factory below shares this same config
    // instance.
    single { GetPaymentConfig(huaweiTempDb = get<HuaweiTempDb>()) }
    // The repo is requested by its concrete class TvhBillingRepoImpl rather than an interface.
    // Resolution fails unless that exact type is registered.
    single { GetAdjustedPricesWithPromocode(repo = get<TvhBillingRepoImpl>()) } bind GetAdjustedPricesWithPromocodeUseCase::class
    single { SortAdjustedProducts(configParameterProvider = get<ConfigParameterProvider>()) }
    // GetPurchaseState is exposed to callers through GetPurchaseStateUseCase. Its dependencies are
    // taken once, when the singleton is first built.
    single {
        GetPurchaseState(
            local = get<HuaweiLocalStorage>(),
            checkProductIdsBlockedUseCase = get<HuaweiCheckProductIdIsBlockedUseCase>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            huaweiVodDetailsUseCase = get<HuaweiVodDetailsUseCase>(),
        )
    } bind GetPurchaseStateUseCase::class
    // Bound to GetSubscriberPaymentConfig, which is the type GetPaymentInfo asks for below.
    single {
        GetSubscriberPaymentConfigImpl(subscriptionsRepo = get<HuaweiSubscriptionsRepoImpl>())
    } bind GetSubscriberPaymentConfig::class
    // TvHouseNetworkClient resolves to the RealTvHouseNetworkClient singleton defined further
    // down. This use case therefore shares that client with every other caller.
    single {
        IsPremiumActivatedUseCaseImpl(
            network = get<TvHouseNetworkClient>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            getDeviceType = get<GetDeviceType>(),
        )
    } bind IsPremiumActivatedUseCase::class
    // A factory, so each get creates a fresh GetPaymentInfo. The singleton GetPurchaseConfig
    // receives one such instance when it is created and keeps it for its lifetime.
    factory {
        GetPaymentInfo(
            getPaymentConfig = get<GetPaymentConfig>(),
            authRepo = get<TvHouseAuthRepo>(),
            getDeviceType = get<GetDeviceType>(),
            getBindingsInfo = get<GetBindingsInfo>(),
            getSubscriberPaymentConfig = get<GetSubscriberPaymentConfig>(),
            configParameterProvider = get<ConfigParameterProvider>(),
        )
    }
    // Makes the TV-house auth local storage the source for MsisdnProvider consumers.
    single {
        LocalMsisdnProvider(tvhLocalStorage = get<TvHouseAuthLocalStorage>())
    } bind MsisdnProvider::class
    // Depends on GetUserDefaultPaymentMethod, which is declared a few entries later. That is fine
    // because resolution happens on first get.
    single {
        GetDefaultPaymentMethod(
            huaweiTempDb = get<HuaweiTempDb>(),
            getUserDefaultPaymentMethod = get<GetUserDefaultPaymentMethod>()
        )
    }
    // A factory, so every consumer of SendDeviceTokenUseCase gets its own instance. The network
    // client and token provider may still be shared, depending on how they are registered.
    factory {
        SendDeviceToken(client = get<HuaweiNetworkClient>(), deviceTokenProvider = get<DeviceTokenProvider>())
    } bind SendDeviceTokenUseCase::class
    single { GetUserDefaultPaymentMethod(repo = get<HuaweiProfilesRepo>()) }
    // Registered only under its own class, with no bind, so consumers must request
    // SaveDefaultPaymentMethodUseCase directly.
    single { SaveDefaultPaymentMethodUseCase(profilesRepo = get<HuaweiProfilesRepo>()) }
    // GetPurchaseConfig chains GetPaymentInfo and GetDefaultPaymentMethod. Because this entry is a
    // single, the GetPaymentInfo it captures is built once rather than per call.
    single {
        GetPurchaseConfig(
            getPaymentInfo = get<GetPaymentInfo>(),
            getDefaultPaymentMethod = get<GetDefaultPaymentMethod>(),
            profilesUseCase = get<HuaweiProfilesUseCase>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            getDeviceType = get<GetDeviceType>(),
        )
    } bind GetPurchaseConfigUseCase::class
    // A factory taking the concrete subscription and VOD repo classes. Each CheckPurchaseUseCase
    // request yields a new CheckPurchase.
    factory {
        CheckPurchase(
            repo = get<HuaweiSubscriptionsRepoImpl>(),
            vodRepo = get<HuaweiVodRepoImpl>()
        )
    } bind CheckPurchaseUseCase::class
    // baseUrl is read from UrlProvider.tvhUrl once, when this singleton is created, and the value
    // is passed as a constructor argument. The StethoInterceptor passed here is the shared single
    // registered near the end of the module.
    single {
        RealTvHouseNetworkClient(
            tokenRepository = get<TvHouseTokenRepo>(),
            stethoInterceptor = get<StethoInterceptor>(),
            userAgentProvider = get<UserAgentProvider>(),
            getDeviceType = get<GetDeviceType>(),
            getDeviceModelByBoxType = get<BoxDeviceTypeToDeviceModelMapper>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            okHttpDispatcherProvider = get<OkHttpDispatcherProvider>(),
            baseUrl = get<UrlProvider>().tvhUrl,
        )
    } bind TvHouseNetworkClient::class

    // The auth repo is requested as HuaweiAuthRepo, while other entries here use TvHouseAuthRepo.
    // Each type must have its own registration.
    single {
        InternetCheckerUseCaseImpl(
            authRepo = get<HuaweiAuthRepo>(),
            pendingEvents = get<PendingEvents>(),
            screenNameProvider = get<ScreenNameProvider>(),
            dispatcherIo = get<DispatcherIo>(),
            getInternetCheckUrlUseCase = get<GetInternetCheckUrlUseCase>()
        )
    } bind InternetCheckerUseCase::class
    single { ShowUpdatePopupUseCase(huaweiApi = get<HuaweiApi>()) }

    // UpdateAPKUseCase and ReportUpdateUseCase both take DeviceManagementSystem, under different
    // parameter names.
    single { UpdateAPKUseCase(deviceManagementSystem = get<DeviceManagementSystem>()) }
    single { ReportUpdateUseCase(dmsScenario = get<DeviceManagementSystem>()) }

    single { HuaweiLanguagesUseCaseImpl(repo = get<HuaweiLanguageRepo>()) } bind HuaweiLanguagesUseCase::class
    single {
        AnalyticsUseCaseImpl(
            factory = get<IAnalyticsFactory>(),
        )
    } bind AnalyticsUseCase::class

    // Needs both the Android Context and the device type to build the translator, so it is created
    // only after both can be resolved.
    single { HuaweiErrorTranslator(context = androidContext(), getDeviceType = get<GetDeviceType>()) }
    // Arguments are positional here, unlike the named ones elsewhere. Their order must match the
    // constructor's parameter order exactly.
    single { PartystationPopupUseCase(get<SharedPreferences>(), get<ConfigParameterProvider>(), get<PagesInfoUseCase>()) }
    // Receives the PartystationPopupUseCase singleton from the line above, so the chain builder
    // and any direct user share one instance. It also shares the SharedPreferences it reads with
    // the other prefs users in this module.
    single {
        PopupBannerChainBuilderUseCaseImpl(
            profilesUseCase = get<HuaweiProfilesUseCase>(),
            partystationPopupUseCase = get<PartystationPopupUseCase>(),
            prefs = get<SharedPreferences>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            getDeviceType = get<GetDeviceType>(),
            getAutoSubscriptionUseCase = get<GetAutoSubscriptionUseCase>(),
            subscriptionsOnboardingUseCase = get<SubscriptionsOnboardingUseCase>()
        )
    } bind PopupBannerChainBuilderUseCase::class

    // The parameter named huaweiAuthRepo is given TvHouseAuthRepo. Context is fetched with
    // get<Context>(), which resolves the same Context definition that androidContext() returns.
    single {
        HuaweiCheckAccountCachedUseCase(
            getDeviceType = get<GetDeviceType>(),
            huaweiAuthRepo = get<TvHouseAuthRepo>(),
            webSsoTvhTokensRepo = get<WebSsoTvhTokensRepo>(),
            profilesRepo = get<HuaweiProfilesRepo>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            analyticService = get<AnalyticService>(),
            context = get<Context>(),
        )
    }

    // SyncAccountOptionsUseCase and UpdateAccountOptionUseCase below take the same two
    // dependencies, profilesRepo and deviceIdProvider.
    single {
        SyncAccountOptionsUseCase(
            profilesRepo = get<HuaweiProfilesRepo>(),
            deviceIdProvider = get<DeviceIdProvider>(),
        )
    }

    // One interceptor instance is shared by every entry that asks for StethoInterceptor, including
    // RealTvHouseNetworkClient.
    single { StethoInterceptor() }

    single {
        UpdateAccountOptionUseCase(
            profilesRepo = get<HuaweiProfilesRepo>(),
            deviceIdProvider = get<DeviceIdProvider>()
        )
    }
}
