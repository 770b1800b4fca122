/*
 * Builds the objects that screens and services need: view models, use cases, mappers and screen
 * providers. Each value is a lambda shaped like a Koin definition, taking the current Scope and a
 * ParametersHolder and returning a freshly built object. Most dependencies are resolved with
 * scope.get at the moment the lambda runs, so every requested type must already be bound in that
 * scope, or Koin throws instead of returning. Only INSTANCE1 and INSTANCE8 read the
 * ParametersHolder; the rest ignore it. The object keeps no state between calls, so the lambdas
 * can be invoked in any order and any number of times.
 */
package ru.telvolin.mtstv.common.di

import android.content.SharedPreferences

import androidx.work.WorkManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.repository.TimeZoneRepository
import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.pay_using_qr.PayUsingQrScreenProvider
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.billing_interface.AddBinding
import ru.telvolin.mtstv.billing_interface.ConfirmPayment
import ru.telvolin.mtstv.billing_interface.DoPayment
import ru.telvolin.mtstv.billing_interface.ResendConfirmationCode
import ru.telvolin.mtstv.common.analytics.DeviceTypeMapperImpl
import ru.telvolin.mtstv.common.analytics.OemDeviceInfoProviderImpl
import ru.telvolin.mtstv.common.book.BookDetailsMetricSender
import ru.telvolin.mtstv.common.book.BookDetailsViewModel
import ru.telvolin.mtstv.common.book.BookItem
import ru.telvolin.mtstv.common.favorites_tv.FastChannelViewModel
import ru.telvolin.mtstv.common.filters.FiltersActivityViewModel
import ru.telvolin.mtstv.common.fragment.PromoStandaloneViewModel
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetChannelsWithBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.RemoveProgramBookmarkUseCase
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.menu_screens.my_films.MyFilmsViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.resetpin.ResetProfilePinViewModel
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.UnsubscriptionPollViewModel
import ru.telvolin.mtstv.common.menu_screens.views_history.ViewsHistoryViewModel
import ru.telvolin.mtstv.common.posters2.ChannelsWithBookmarksViewModel
import ru.telvolin.mtstv.common.posters2.usecase.GetTimezoneChangedUseCase
import ru.telvolin.mtstv.common.posters2.usecase.GetVodContentMappingUseCase
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.reminder.ReminderTimeMapper
import ru.telvolin.mtstv.common.reminder.future_reminder.FutureRemindStateMapper
import ru.telvolin.mtstv.common.reminder.future_reminder.FutureReminderProgramViewModel
import ru.telvolin.mtstv.common.reminder.future_reminder.SearchMetricParams
import ru.telvolin.mtstv.common.search.LocalSearchStateViewModel
import ru.telvolin.mtstv.common.search.MockUrlSearchRequestInterceptor
import ru.telvolin.mtstv.common.series.categories.details.SeriesCategoryDetailViewModel
import ru.telvolin.mtstv.common.ui.LauncherPageDefaultSelector
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.common.view_models.RatingViewModel
import ru.telvolin.mtstv.common.view_models.VodAllContentViewModel
import ru.telvolin.mtstv.common.view_models.VodSubscriptionCategoryViewModel
import ru.telvolin.mtstv.common.vod.category.VodCategoryViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.MappingRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.CheckPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetRelatedSubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFiltersUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiRatingUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwUpdateFavoriteUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SaveDefaultPaymentMethodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriberAfterPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetAdjustedPricesWithPromocodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseStateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.IsPremiumActivatedUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.CheckCodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.GetSmsCodeForPinReset
import ru.telvolin.mtstv.mtsmoney.interaction.SessionKiller
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.vpsbilling.domain.interactors.CardDateValidator
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.device.OemDeviceInfoProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.ResetPinUseCase
import ru.elsavo.common_api.mapper.DeviceTypeMapper
import ru.elsavo.common_api.network.OkHttpDispatcherProvider

/**
 * Holding the lambdas as vals of one object lets a module refer to them by name without rebuilding
 * them. Their order here has no effect on how they resolve.
 */
internal object AppModuleLambda {

    /**
     * Builds SubscriptionListViewModel from the subscriptions use case and HuaweiApi. The
     * parametersHolder argument is named but never read, so passing parameters here has no effect.
     */
    val INSTANCE = { scope: Scope, parametersHolder: ParametersHolder ->
        val suc = scope.get<SubscriptionsUseCase>()
        val api = scope.get<HuaweiApi>()
        SubscriptionListViewModel(suc, api)
    }

    /**
     * Needs two runtime parameters from whoever requests the view model: a String category id and
     * a BookItem. Since these are different types, looking them up by type cannot mix them up. If
     * either is missing, Koin fails when the lambda runs. Only the metric sender comes from the
     * scope.
     */
    val INSTANCE1 = { scope: Scope, parametersHolder: ParametersHolder ->
        BookDetailsViewModel(
            categoryId = parametersHolder.get<String>(),
            bookItem = parametersHolder.get<BookItem>(),
            metricSender = scope.get<BookDetailsMetricSender>()
        )
    }

    /**
     * Wraps MappingRepository in GetVodContentMappingUseCase. A new use case is returned on each
     * call, while the repository is whatever the scope binds.
     */
    val INSTANCE2 = { scope: Scope, parametersHolder: ParametersHolder ->
        val mappingRepository = scope.get<MappingRepository>()
        GetVodContentMappingUseCase(mappingRepository)
    }

    /**
     * Builds GetTimezoneChangedUseCase over the bound TimeZoneRepository. Parameters are ignored.
     */
    val INSTANCE3 = { scope: Scope, parametersHolder: ParametersHolder ->
        val timeZoneRepository = scope.get<TimeZoneRepository>()
        GetTimezoneChangedUseCase(timeZoneRepository)
    }

    /**
     * Uses neither argument, so each call makes a new OkHttpDispatcherProvider with no
     * dependencies on the scope.
     */
    val INSTANCE4 = { _: Scope, _: ParametersHolder ->
        OkHttpDispatcherProvider()
    }

    /**
     * AgeVerificationChecker reads and writes through the SharedPreferences bound in the scope.
     * Any other consumer of that same binding sees the same stored values.
     */
    val INSTANCE5 = { scope: Scope, _: ParametersHolder ->
        AgeVerificationChecker(scope.get<SharedPreferences>())
    }

    /**
     * The search interceptor is built inline rather than resolved, so every
     * LocalSearchStateViewModel gets its own interceptor instance. The DispatcherIo wrapper is
     * unwrapped to its dispatcher before being passed in. The fourth constructor argument is
     * passed positionally as null.
     */
    val INSTANCE6 = { scope: Scope, _: ParametersHolder ->
        LocalSearchStateViewModel(
            stringProvider = scope.get<StringProvider>(),
            interceptor = MockUrlSearchRequestInterceptor(
                configParameterProvider = scope.get<ConfigParameterProvider>(),
                preferences = scope.get<SharedPreferences>(),
                dispatcher = scope.get<DispatcherIo>().dispatcher,
                null
            )
        )
    }

    /**
     * Combines the SMS-code request, code check, PIN reset, profile use case and profile analytics
     * into one view model. Each of these five bindings must exist or construction fails.
     */
    val INSTANCE7 = { scope: Scope, _: ParametersHolder ->
        ResetProfilePinViewModel(
            resetUseCase = scope.get<GetSmsCodeForPinReset>(),
            checkCodeUseCase = scope.get<CheckCodeUseCase>(),
            resetPinUseCase = scope.get<ResetPinUseCase>(),
            profilesUseCase = scope.get<HuaweiProfilesUseCase>(),
            analytics = scope.get<ProfileAnalytics>(),
        )
    }

    /**
     * Expects a String program id and a SearchMetricParams from the caller's parameters. The state
     * mapper is created here from StringProvider and is not shared; the time mapper, reminder use
     * case, EPG facade, analytics and router all come from the scope.
     */
    val INSTANCE8 = { scope: Scope, parametersHolder: ParametersHolder ->
      FutureReminderProgramViewModel(
            programId = parametersHolder.get<String>(),
            params = parametersHolder.get<SearchMetricParams>(),
            stateMapper = FutureRemindStateMapper(scope.get<StringProvider>()),
            timeMapper = scope.get<ReminderTimeMapper>(),
            remindersUseCase = scope.get<HuaweiReminderUseCase>(),
            epg = scope.get<EpgFacade>(),
            analyticService = scope.get<AnalyticService>(),
            router = scope.get<AppendRouter>(),
        )
    }

    /**
     * The channel purchase provider gets the config provider and the product-selection screen
     * provider. Both are resolved fresh on every call.
     */
    val INSTANCE9 = { scope: Scope, _: ParametersHolder ->
        ChannelPurchaseScreenProvider(
            configParameterProvider = scope.get<ConfigParameterProvider>(),
            selectProductScreenProvider = scope.get<SelectProductScreenProvider>()
        )
    }

    /**
     * DeviceTypeMapperImpl depends only on DevicePartnerRepo, which it receives as partnerRepo.
     */
    val INSTANCE10 = { scope: Scope, _: ParametersHolder ->
        DeviceTypeMapperImpl(
            partnerRepo = scope.get<DevicePartnerRepo>()
        )
    }

    /**
     * Has no dependencies and ignores both arguments. Each call returns a new selector.
     */
    val INSTANCE11 = { _: Scope, _: ParametersHolder ->
        LauncherPageDefaultSelector()
    }

    /**
     * The provider is built from the DeviceTypeMapper and BoxDeviceTypeToDeviceModelMapper
     * interfaces. Whichever implementations the scope binds for those interfaces are used,
     * including the one INSTANCE10 produces if that is what is bound.
     */
    val INSTANCE12 = { scope: Scope, _: ParametersHolder ->
        OemDeviceInfoProviderImpl(
            deviceTypeMapper = scope.get<DeviceTypeMapper>(),
            boxDeviceTypeToDeviceModelMapper = scope.get<BoxDeviceTypeToDeviceModelMapper>()
        )
    }

    /**
     * Builds nothing new: it takes the object bound to OemDeviceInfoProvider and casts it to the
     * implementation type. A request for the concrete class therefore yields the object Koin
     * resolves for the interface. If that binding is some other implementation, the cast throws
     * ClassCastException.
     */
    val INSTANCE13 = { scope: Scope, _: ParametersHolder ->
        scope.get<OemDeviceInfoProvider>() as OemDeviceInfoProviderImpl
    }

    /**
     * RatingViewModel needs only the rating use case.
     */
    val INSTANCE14 = { scope: Scope, _: ParametersHolder ->
        RatingViewModel(
            ratingUseCase = scope.get<HuaweiRatingUseCase>()
        )
    }

    /**
     * MyFilmsViewModel is fed from the same SubscriptionsUseCase binding that INSTANCE and
     * INSTANCE21 use.
     */
    val INSTANCE15 = { scope: Scope, _: ParametersHolder ->
        MyFilmsViewModel(
            subscriptionsUseCase = scope.get<SubscriptionsUseCase>()
        )
    }

    /**
     * Reminders menu pairs the reminder use case with the EPG facade, the same two dependencies
     * INSTANCE8 resolves.
     */
    val INSTANCE16 = { scope: Scope, _: ParametersHolder ->
        RemindersMenuViewModel(
            remindersUseCase = scope.get<HuaweiReminderUseCase>(),
            epg = scope.get<EpgFacade>()
        )
    }

    /**
     * Filters screen reads remote configuration through ConfigParameterProvider and loads filters
     * through HuaweiFiltersUseCase.
     */
    val INSTANCE17 = { scope: Scope, _: ParametersHolder ->
        FiltersActivityViewModel(
            configParameterProvider = scope.get<ConfigParameterProvider>(),
            huaweiFiltersUseCase = scope.get<HuaweiFiltersUseCase>()
        )
    }

    /**
     * INSTANCE18, INSTANCE19 and INSTANCE20 resolve the same two dependencies, HuaweiApi and
     * LocalAvailableContentRepo, and differ only in which view model they construct.
     */
    val INSTANCE18 = { scope: Scope, _: ParametersHolder ->
        VodCategoryViewModel(
            huaweiApi = scope.get<HuaweiApi>(),
            repository = scope.get<LocalAvailableContentRepo>()
        )
    }

    /**
     * Same dependency pair as INSTANCE18, passed to the view model for all VOD content.
     */
    val INSTANCE19 = { scope: Scope, _: ParametersHolder ->
        VodAllContentViewModel(
            huaweiApi = scope.get<HuaweiApi>(),
            repository = scope.get<LocalAvailableContentRepo>()
        )
    }

    /**
     * Same dependency pair again, here for the series category detail screen.
     */
    val INSTANCE20 = { scope: Scope, _: ParametersHolder ->
        SeriesCategoryDetailViewModel(
            huaweiApi = scope.get<HuaweiApi>(),
            repository = scope.get<LocalAvailableContentRepo>()
        )
    }

    /**
     * Subscription categories add ConfigParameterProvider and SubscriptionsUseCase alongside the
     * local content repository.
     */
    val INSTANCE21 = { scope: Scope, _: ParametersHolder ->
        VodSubscriptionCategoryViewModel(
            subscriptionsUseCase = scope.get<SubscriptionsUseCase>(),
            configParameterProvider = scope.get<ConfigParameterProvider>(),
            repository = scope.get<LocalAvailableContentRepo>()
        )
    }

    /**
     * The largest graph in this object: twenty-five dependencies covering payment, confirmation,
     * card binding, promo pricing, parental control and post-purchase updates.
     * updateSubscriptionPacketIdsUseCase and huaweiApi call scope.get with no type argument, so
     * the type is inferred from the constructor parameter. Changing that parameter's type changes
     * which binding is looked up. WorkManager must also be bound in the scope.
     */
    val INSTANCE22 = { scope: Scope, _: ParametersHolder ->
        VodPurchaseViewModel(
            getPurchaseStateUseCase = scope.get<GetPurchaseStateUseCase>(),
            getPurchaseConfigUseCase = scope.get<GetPurchaseConfigUseCase>(),
            saveDefaultPaymentMethodUseCase = scope.get<SaveDefaultPaymentMethodUseCase>(),
            doPayment = scope.get<DoPayment>(),
            confirmPayment = scope.get<ConfirmPayment>(),
            codeUseCase = scope.get<ResendConfirmationCode>(),
            checkPurchaseUseCase = scope.get<CheckPurchaseUseCase>(),
            addBinding = scope.get<AddBinding>(),
            huaweiVodDetailsUseCase = scope.get<HuaweiVodDetailsUseCase>(),
            getRelatedSubscriptionsUseCase = scope.get<GetRelatedSubscriptionsUseCase>(),
            getAdjustedPricesWithPromocodeUseCase = scope.get<GetAdjustedPricesWithPromocodeUseCase>(),
            getSubscriberPaymentConfig = scope.get<GetSubscriberPaymentConfig>(),
            localAvailableContentRepo = scope.get<LocalAvailableContentRepo>(),
            updateSubscriberAfterPurchaseUseCase = scope.get<UpdateSubscriberAfterPurchaseUseCase>(),
            updateSubscriptionPacketIdsUseCase = scope.get(),
            huaweiApi = scope.get(),
            isPremiumActivatedUseCase = scope.get<IsPremiumActivatedUseCase>(),
            cardDateValidator = scope.get<CardDateValidator>(),
            workManager = scope.get<WorkManager>(),
            parentControlUseCase = scope.get<ParentControlUseCase>(),
            configParameterProvider = scope.get<ConfigParameterProvider>(),
            changedSubscriptionMemoryCache = scope.get<ChangedSubscriptionMemoryCache>(),
            sessionKiller = scope.get<SessionKiller>(),
            payUsingQrScreenProvider = scope.get<PayUsingQrScreenProvider>(),
            epg = scope.get<EpgFacade>(),
        )
    }

    /**
     * Favorites combine the Huawei favorites use case, the separate Mgw get and update use cases,
     * add and delete use cases for VOD, and UpdateFavoritesUseCase from the EPG domain.
     */
    val INSTANCE23 = { scope: Scope, _: ParametersHolder ->
        FavoritesViewModel(
            huaweiFavoritesUseCase = scope.get<HuaweiFavoritesUseCase>(),
            epg = scope.get<EpgFacade>(),
            mgwUpdateFavoriteUseCase = scope.get<MgwUpdateFavoriteUseCase>(),
            mgwGetFavoriteVodUseCase = scope.get<MgwGetFavoriteVodUseCase>(),
            addFavoriteVodUseCase = scope.get<AddFavoriteVodUseCase>(),
            deleteFavoriteVodUseCase = scope.get<DeleteFavoriteVodUseCase>(),
            configParameterProvider = scope.get<ConfigParameterProvider>(),
            parentControlUseCase = scope.get<ParentControlUseCase>(),
            updateFavoritesUseCase = scope.get<UpdateFavoritesUseCase>(),
            )
    }

    /**
     * Promo screen needs the promo products and the subscriber payment config. The latter is the
     * same binding VodPurchaseViewModel receives.
     */
    val INSTANCE24 = { scope: Scope, _: ParametersHolder ->
        PromoStandaloneViewModel(
            getPromoProductsUseCase = scope.get<GetPromoProductsUseCase>(),
            getSubscriberPaymentConfig = scope.get<GetSubscriberPaymentConfig>(),
        )
    }

    /**
     * configParameterProvider is resolved by type inference from the constructor. Preferences come
     * from the shared SharedPreferences binding also used by INSTANCE5 and INSTANCE6.
     */
    val INSTANCE25 = { scope: Scope, _: ParametersHolder ->
        UnsubscriptionPollViewModel(
            preferences = scope.get<SharedPreferences>(),
            configParameterProvider = scope.get(),
        )
    }

    /**
     * Channel adjustment reads channels through EpgFacade and maps favorites with
     * FavoriteTvMapper.
     */
    val INSTANCE26 = { scope: Scope, _: ParametersHolder ->
        ChannelsAdjustViewModel(
            epg = scope.get<EpgFacade>(),
            favoriteTvMapper = scope.get<FavoriteTvMapper>(),
        )
    }

    /**
     * Bookmarked channels combine the fetch and remove bookmark use cases with config and parental
     * control.
     */
    val INSTANCE27 = { scope: Scope, _: ParametersHolder ->
        ChannelsWithBookmarksViewModel(
            getChannelsWithBookmarkUseCase = scope.get<GetChannelsWithBookmarkUseCase>(),
            configParameterProvider = scope.get<ConfigParameterProvider>(),
            removeProgramBookmarkUseCase = scope.get<RemoveProgramBookmarkUseCase>(),
            parentControlUseCase = scope.get<ParentControlUseCase>(),
        )
    }

    /**
     * Views history depends only on HuaweiBookmarkUseCase.
     */
    val INSTANCE28 = { scope: Scope, _: ParametersHolder ->
        ViewsHistoryViewModel(
            huaweiBookmarkUseCase = scope.get<HuaweiBookmarkUseCase>(),
        )
    }

    /**
     * FastChannelViewModel takes only the EPG facade and ignores parameters.
     */
    val INSTANCE29 = { scope: Scope, _: ParametersHolder ->
        FastChannelViewModel(epg = scope.get<EpgFacade>())
    }
}
