/*
 * Supplies Koin with the code that builds the storage, repository and use case objects of the
 * Huawei API layer. One class holds an integer id, and its invoke switches on that id. Each branch
 * pulls every constructor argument from the scope with get and returns the new object typed as
 * Any?. Koin calls invoke with the current scope and a parameters holder. The companion keeps one
 * prebuilt instance per id, so a module can pass a fixed definition object instead of writing a
 * lambda for each binding.
 */
package ru.elsavo.huawei_api.di

import android.content.SharedPreferences

import androidx.work.WorkManager

import io.reactivex.disposables.CompositeDisposable

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.DeviceManagementTokenRepo
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.LockRepository
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.data.TvhCinemaRepo
import ru.telvolin.mtstv.huawei.api.data.interceptor.HuaweiHostSelectionInterceptor
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.amediateka_api.AmediatekaRepo
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.cinema.megogo.MegogoRepo
import ru.elsavo.huawei_api.cinema.start.StartRepo
import ru.elsavo.huawei_api.data.ProfileLocalStore
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.data.repo.dvb.RealDvbAuthRepo
import ru.elsavo.huawei_api.dom.interaction.OttRegister
import ru.elsavo.huawei_api.dom.interaction.OttWebSSORegister
import ru.elsavo.huawei_api.dom.interaction.SortAdjustedProducts
import ru.elsavo.huawei_api.dom.interaction.TvHouseCinemaUseCase
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbAuthUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbSubscriberPhoneUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.promo.GetPartnerPromoProducts
import ru.elsavo.huawei_api.dom.interaction.promo.GetPromoProducts
import ru.elsavo.huawei_api.dom.interaction.promo.GetPromoSubscription
import ru.elsavo.huawei_api.dom.interaction.promo.VariantAGetPromoProductsImpl
import ru.elsavo.huawei_api.dom.interaction.stb_register.DeleteStbDevice
import ru.elsavo.huawei_api.dom.interaction.stb_register.NotifyIfStbDeviceAdded
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo
import ru.elsavo.huawei_api.domain.usecase.LockChannelUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.UnlockChannelUseCaseImpl
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.data.WatchNextRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.AuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HeartbeatDataVersionsVerifier
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBookmarkRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.RealPersonalDataVersionsStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ChannelDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ReminderDao
import ru.elsavo.huawei_api.z_huawei_temp.dom.UpdateFavoritesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiAuthUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiBookmarkUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckAccountCachedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiDeviceLimitUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiProfilesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiVodDetailsUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiVodListUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsRemoteConfigUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.UpdateChannelsStateUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.UpdateAccountOptionUseCase

/**
 * classId is fixed at construction and picks the one branch invoke runs, so a given instance
 * always builds the same kind of object. Extending Lambda with arity 2 and implementing
 * Function2<Scope, ParametersHolder, Any?> lets it stand where Koin expects a definition function.
 */
class HuaweiApiModuleDefinitions(private val classId: Int) :
    Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    /**
     * Koin runs this each time it needs a value from the definition, and the when expression's
     * branch value is returned directly. Kotlin evaluates the arguments before calling the
     * constructor, so if get finds no binding it throws before the object is created.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = when (classId) {
        // Named arguments make the order here independent of the constructor's parameter order.
        // ioDispatcher gets the dispatcher property of the resolved DispatcherIo, not the
        // DispatcherIo object itself. Cases 1, 10 and 24 ask the scope for HuaweiLocalStorage, so
        // each of them needs a HuaweiLocalStorage binding to resolve.
        0 -> HuaweiLocalStorage(
            realDb  = scope.get<HuaweiTempDb>(),
            profilesRoom = scope.get<ProfileLocalStore>(),
            channelDao = scope.get<ChannelDao>(),
            reminderDao = scope.get<ReminderDao>(),
            sharedPreferences = scope.get<SharedPreferences>(),
            userAgentProvider = scope.get<UserAgentProvider>(),
            analyticService = scope.get<AnalyticService>(),
            ioDispatcher = scope.get<DispatcherIo>().dispatcher
        )
        // These arguments are positional, so their order must match the WatchNextRepositoryImpl
        // constructor exactly.
        1 -> WatchNextRepositoryImpl(
            scope.get<MgwNetworkClient>(),
            scope.get<HuaweiLocalStorage>(),
            scope.get<MgwLinkMapper>(),
            scope.get<ShelfItemRatingMapper>()
        )
        // Id 5 takes the same last three dependencies. This branch differs only in taking
        // SubscriptionsUseCaseImpl as its first argument, requested by its concrete class.
        2 -> GetPromoProducts(
            scope.get<SubscriptionsUseCaseImpl>(),
            scope.get<QueryProductsUseCase>(),
            scope.get<TvhBillingRepoImpl>(),
            scope.get<HuaweiBillingRepo>()
        )
        // Asks for the GetPromoProductsUseCase and SubscriptionsUseCase types rather than a
        // concrete class, so the implementation it gets is whichever binding the scope holds for
        // those types.
        3 -> GetPromoSubscription(
            scope.get<GetPromoProductsUseCase>(),
            scope.get<SubscriptionsUseCase>(),
            scope.get<PartnerPromoLocalStorage>(),
            scope.get<ConfigParameterProvider>()
        )
        // Takes the same first two dependencies as id 3, but without the partner promo storage or
        // the config provider.
        4 -> GetPartnerPromoProducts(scope.get<GetPromoProductsUseCase>(), scope.get<SubscriptionsUseCase>())
        // Same shape as id 2, but the first argument is SubscriptionsRemoteConfigUseCaseImpl
        // instead of SubscriptionsUseCaseImpl.
        5 -> VariantAGetPromoProductsImpl(
            scope.get<SubscriptionsRemoteConfigUseCaseImpl>(),
            scope.get<QueryProductsUseCase>(),
            scope.get<TvhBillingRepoImpl>(),
            scope.get<HuaweiBillingRepo>()
        )
        // Needs only the TvHouse network client.
        6 -> RealDvbAuthRepo(scope.get<TvHouseNetworkClient>())
        // Order is the DVB auth repo, then the TvHouse auth repo, then the token repo.
        7 -> DvbAuthUseCaseImpl(
            scope.get<TvHouseDvbAuthRepo>(),
            scope.get<TvHouseAuthRepo>(),
            scope.get<TvHouseTokenRepo>()
        )
        8 -> {
            // The dependencies are resolved, but this definition can never be built and always fails.
            scope.get<TvHouseDvbAuthRepo>()
            scope.get<TvHouseAuthRepo>()
            scope.get<TvHouseTokenRepo>()
            scope.get<DeviceIdProvider>()
            scope.get<StbRegisterInfoProvider>()
            throw NullPointerException()
        }
        // The argument order here is the auth repo first and the DVB auth repo second, which is
        // the reverse of id 7. Swapping them would not match this constructor.
        9 -> DvbSubscriberPhoneUseCaseImpl(scope.get<TvHouseAuthRepo>(), scope.get<TvHouseDvbAuthRepo>())
        // This is the widest branch, with twelve named arguments. It includes
        // NotifyIfStbDeviceAdded, which id 17 builds from the token and register repos, and
        // AnalyticService, which goes in under the huaweiAnalyticsService parameter.
        10 -> HuaweiAuthUseCaseImpl(
            bsAuthRepo = scope.get<HuaweiAuthRepo>(),
            customConfigRepo = scope.get<HuaweiCustomConfigRepo>(),
            authDeviceRepo = scope.get<AuthenticateDeviceRepo>(),
            notifyIfStbDeviceAdded = scope.get<NotifyIfStbDeviceAdded>(),
            local = scope.get<HuaweiLocalStorage>(),
            net = scope.get<HuaweiNetworkClient>(),
            profilesRepo = scope.get<HuaweiProfilesRepo>(),
            hostSelectionInterceptor = scope.get<HuaweiHostSelectionInterceptor>(),
            deviceInfoVerifier = scope.get<HeartbeatDataVersionsVerifier>(),
            huaweiAnalyticsService = scope.get<AnalyticService>(),
            featureProvider = scope.get<ConfigParameterProvider>(),
            workManager = scope.get<WorkManager>(),
        )

        // Takes five dependencies, from the register repo through the device partner repo.
        11 -> OttRegister(
            scope.get<TvHouseRegisterRepo>(),
            scope.get<TvHouseAuthRepo>(),
            scope.get<TvHouseTokenRepo>(),
            scope.get<DeviceIdProvider>(),
            scope.get<DevicePartnerRepo>()
        )
        // Starts with the same five dependencies in the same order as id 11. It then adds the
        // device type lookup, the box type to model mapper and the config provider.
        12 -> OttWebSSORegister(
            scope.get<TvHouseRegisterRepo>(),
            scope.get<TvHouseAuthRepo>(),
            scope.get<TvHouseTokenRepo>(),
            scope.get<DeviceIdProvider>(),
            scope.get<DevicePartnerRepo>(),
            scope.get<GetDeviceType>(),
            scope.get<BoxDeviceTypeToDeviceModelMapper>(),
            scope.get<ConfigParameterProvider>()
        )
        13 -> {
            // The dependencies are resolved, but this definition can never be built and always fails.
            scope.get<TvHouseRegisterRepo>()
            scope.get<TvHouseAuthRepo>()
            scope.get<TvHouseTokenRepo>()
            scope.get<StbRegisterInfoProvider>()
            throw NullPointerException()
        }
        14 -> {
            // The dependency is resolved, but this definition can never be built and always fails.
            scope.get<DeviceManagementTokenRepo>()
            throw NullPointerException()
        }
        // Uses the same HuaweiTempDb and SharedPreferences types that id 0 passes into
        // HuaweiLocalStorage.
        15 -> RealPersonalDataVersionsStorage(scope.get<HuaweiTempDb>(), scope.get<SharedPreferences>())
        // Id 16 and id 17 both depend on TvHouseRegisterRepo.
        16 -> DeleteStbDevice(scope.get<TvHouseRegisterRepo>())
        17 -> NotifyIfStbDeviceAdded(scope.get<TvHouseTokenRepo>(), scope.get<TvHouseRegisterRepo>())
        // Pairs the Huawei auth repo with the device id provider.
        18 -> HuaweiDeviceLimitUseCaseImpl(scope.get<HuaweiAuthRepo>(), scope.get<DeviceIdProvider>())
        // Ids 19, 20 and 21 ask for HuaweiVodRepoImpl by its concrete class. Koin looks up the
        // exact requested type, so that class must be resolvable under its own name.
        19 -> HuaweiVodListUseCase(scope.get<HuaweiVodRepoImpl>())
        // Mixes Huawei and Tvh billing repos with bookmarks, product sorting and the config
        // provider.
        20 -> HuaweiVodDetailsUseCaseImpl(
            scope.get<HuaweiVodRepoImpl>(),
            scope.get<HuaweiBillingRepoImpl>(),
            scope.get<TvhBillingRepoImpl>(),
            scope.get<HuaweiBookmarkRepoImpl>(),
            scope.get<SortAdjustedProducts>(),
            scope.get<ConfigParameterProvider>()
        )
        // Collects the VOD repo together with the Megogo, Start, Amediateka and Tvh cinema repos,
        // the device id and analytics.
        21 -> HuaweiPlayVodUseCase(
            scope.get<HuaweiVodRepoImpl>(),
            scope.get<MegogoRepo>(),
            scope.get<StartRepo>(),
            scope.get<AmediatekaRepo>(),
            scope.get<TvhCinemaRepo>(),
            scope.get<DeviceIdProvider>(),
            scope.get<AnalyticsUseCase>()
        )
        // The compositeDisposable lookup uses the qualifier "huawei_bookmark_requests_disposable".
        // The string must match the registered name exactly, because an unqualified
        // get<CompositeDisposable>() resolves a different binding.
        22 -> HuaweiBookmarkUseCaseImpl(
            huaweiBookmarkRepo = scope.get<HuaweiBookmarkRepoImpl>(),
            compositeDisposable = scope.get<CompositeDisposable>(named("huawei_bookmark_requests_disposable")),
            huaweiProfileUseCase = scope.get<HuaweiProfilesUseCase>(),
            parentControl = scope.get<ParentControlUseCase>()
        )

        // Needs nothing from the scope. Each call returns a new, empty CompositeDisposable, and
        // Koin's single or factory declaration decides how often this branch runs.
        23 -> CompositeDisposable()
        // Positional arguments, with the last one being the dispatcher unwrapped from
        // DispatcherIo, as in id 0.
        24 -> HuaweiProfilesUseCaseImpl(
            scope.get<TvHouseAuthRepo>(),
            scope.get<HuaweiProfilesRepo>(),
            scope.get<HuaweiCheckAccountCachedUseCase>(),
            scope.get<UpdateAccountOptionUseCase>(),
            scope.get<HuaweiLocalStorage>(),
            scope.get<ResourcesDelegate>(),
            scope.get<DispatcherIo>().dispatcher
        )
        // Ids 25 to 28 are thin wrappers that each take a single dependency.
        25 -> TvHouseCinemaUseCase(scope.get<TvhCinemaRepo>())
        // Lock and unlock are built from the same LockRepository type.
        26 -> LockChannelUseCaseImpl(scope.get<LockRepository>())
        27 -> UnlockChannelUseCaseImpl(scope.get<LockRepository>())
        // Handles id 29, and also any classId outside 0 to 28. For example,
        // HuaweiApiModuleDefinitions(42) would build an UpdateChannelsStateUseCaseImpl.
        28 -> UpdateFavoritesUseCaseImpl(scope.get<HuaweiFavoritesUseCase>())
        else -> UpdateChannelsStateUseCaseImpl(scope.get<HuaweiChannelRepo>(), scope.get<SaveIptvChannelsToTifUseCase>())
    }

    /**
     * Holds one ready-made definition per id, all created when the companion is first used. Their
     * names are offset by one: instance builds id 0, and instanceN builds id N-1. For example,
     * instance13 has id 12 and builds OttWebSSORegister.
     */
    companion object {
        val instance = HuaweiApiModuleDefinitions(0)
        val instance2 = HuaweiApiModuleDefinitions(1)
        val instance3 = HuaweiApiModuleDefinitions(2)
        val instance4 = HuaweiApiModuleDefinitions(3)
        val instance5 = HuaweiApiModuleDefinitions(4)
        val instance6 = HuaweiApiModuleDefinitions(5)
        val instance7 = HuaweiApiModuleDefinitions(6)
        val instance8 = HuaweiApiModuleDefinitions(7)
        /**
         * instance9, instance14 and instance15 carry ids 8, 13 and 14, the branches that resolve
         * their dependencies and then throw.
         */
        val instance9 = HuaweiApiModuleDefinitions(8)
        val instance10 = HuaweiApiModuleDefinitions(9)
        val instance11 = HuaweiApiModuleDefinitions(10)
        val instance12 = HuaweiApiModuleDefinitions(11)
        val instance13 = HuaweiApiModuleDefinitions(12)
        val instance14 = HuaweiApiModuleDefinitions(13)
        val instance15 = HuaweiApiModuleDefinitions(14)
        val instance16 = HuaweiApiModuleDefinitions(15)
        val instance17 = HuaweiApiModuleDefinitions(16)
        val instance18 = HuaweiApiModuleDefinitions(17)
        val instance19 = HuaweiApiModuleDefinitions(18)
        val instance20 = HuaweiApiModuleDefinitions(19)
        val instance21 = HuaweiApiModuleDefinitions(20)
        val instance22 = HuaweiApiModuleDefinitions(21)
        val instance23 = HuaweiApiModuleDefinitions(22)
        val instance24 = HuaweiApiModuleDefinitions(23)
        val instance25 = HuaweiApiModuleDefinitions(24)
        val instance26 = HuaweiApiModuleDefinitions(25)
        val instance27 = HuaweiApiModuleDefinitions(26)
        val instance28 = HuaweiApiModuleDefinitions(27)
        val instance29 = HuaweiApiModuleDefinitions(28)
        /**
         * Id 29 has no explicit branch and is built by the else branch.
         */
        val instance30 = HuaweiApiModuleDefinitions(29)
    }
}
