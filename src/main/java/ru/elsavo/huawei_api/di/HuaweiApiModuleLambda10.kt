/*
 * Builds the objects of a Koin module: each instance is a two-argument function of Scope and
 * ParametersHolder whose fixed classId picks one class to construct. On each call, invoke branches
 * on classId, fetches every constructor argument from the scope with get, and returns the result
 * typed as Any. The result therefore has to be registered under the type that branch actually
 * builds. Several branches consume what other branches build (for example, FeedbackRepo in branch
 * 26 needs branches 3, 24 and 27), so all of those definitions must be in the same scope before
 * any of them is resolved.
 */
package ru.elsavo.huawei_api.di

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.filelogger.MyFileLoggerTree
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSmsCode
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.NowAtTvRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.SetAllowAdvertisingUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.CheckCodeUseCase
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo
import ru.elsavo.huawei_api.data.repo.feedback.FeedbackRepo
import ru.elsavo.huawei_api.data.repo.feedback.NetworkTypeUtils
import ru.elsavo.huawei_api.data.repo.feedback.ProtectedZipLogProvider
import ru.elsavo.huawei_api.data.repo.feedback.ZipLogProvider
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage
import ru.elsavo.huawei_api.dom.interaction.GetUserAgreement
import ru.elsavo.huawei_api.dom.interaction.feedback.SendDetailedFeedback
import ru.elsavo.huawei_api.dom.interaction.feedback.TVFeedBackUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.maintenance.GetMaintenanceStatusUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.resetpin.GetSmsCodeForPinResetImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.ChannelLockFlagRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBookmarkRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelFavouriteFlagRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFavouritesRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFilterRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiMaintenanceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiRatingRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiReminderRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSearchRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.FavoritesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.TvReplaysRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.ProdDataBase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiChannelPurchaseUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckChannelIdBlockedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckProductIdIsBlockedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFavoritesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayChannelUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiRatingUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiReminderUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiSearchUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiSeriesDetailUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsRemoteConfigUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsUseCaseImpl

// Koin definitions of the huawei api module; classId selects which dependency is built.
class HuaweiApiModuleLambda10(val classId: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    /**
     * Holds one shared instance per id from 0 to 29. INSTANCE_n carries classId n, and INSTANCE
     * carries 0 even though it is declared between 10 and 11. A new dependency needs both a new
     * branch in invoke and a new constant here.
     */
    companion object {
        @JvmField val INSTANCE_1 = HuaweiApiModuleLambda10(1)
        @JvmField val INSTANCE_2 = HuaweiApiModuleLambda10(2)
        @JvmField val INSTANCE_3 = HuaweiApiModuleLambda10(3)
        @JvmField val INSTANCE_4 = HuaweiApiModuleLambda10(4)
        @JvmField val INSTANCE_5 = HuaweiApiModuleLambda10(5)
        @JvmField val INSTANCE_6 = HuaweiApiModuleLambda10(6)
        @JvmField val INSTANCE_7 = HuaweiApiModuleLambda10(7)
        @JvmField val INSTANCE_8 = HuaweiApiModuleLambda10(8)
        @JvmField val INSTANCE_9 = HuaweiApiModuleLambda10(9)
        @JvmField val INSTANCE_10 = HuaweiApiModuleLambda10(10)
        @JvmField val INSTANCE = HuaweiApiModuleLambda10(0)
        @JvmField val INSTANCE_11 = HuaweiApiModuleLambda10(11)
        @JvmField val INSTANCE_12 = HuaweiApiModuleLambda10(12)
        @JvmField val INSTANCE_13 = HuaweiApiModuleLambda10(13)
        @JvmField val INSTANCE_14 = HuaweiApiModuleLambda10(14)
        @JvmField val INSTANCE_15 = HuaweiApiModuleLambda10(15)
        @JvmField val INSTANCE_16 = HuaweiApiModuleLambda10(16)
        @JvmField val INSTANCE_17 = HuaweiApiModuleLambda10(17)
        @JvmField val INSTANCE_18 = HuaweiApiModuleLambda10(18)
        @JvmField val INSTANCE_19 = HuaweiApiModuleLambda10(19)
        @JvmField val INSTANCE_20 = HuaweiApiModuleLambda10(20)
        @JvmField val INSTANCE_21 = HuaweiApiModuleLambda10(21)
        @JvmField val INSTANCE_22 = HuaweiApiModuleLambda10(22)
        @JvmField val INSTANCE_23 = HuaweiApiModuleLambda10(23)
        @JvmField val INSTANCE_24 = HuaweiApiModuleLambda10(24)
        @JvmField val INSTANCE_25 = HuaweiApiModuleLambda10(25)
        @JvmField val INSTANCE_26 = HuaweiApiModuleLambda10(26)
        @JvmField val INSTANCE_27 = HuaweiApiModuleLambda10(27)
        @JvmField val INSTANCE_28 = HuaweiApiModuleLambda10(28)
        @JvmField val INSTANCE_29 = HuaweiApiModuleLambda10(29)
    }

    /**
     * Lookups happen at call time, not when the module is declared, so a missing definition only
     * fails when this branch is first resolved. Whether the returned object is reused or rebuilt
     * depends on whether it is registered as single or factory.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Ids 0 to 28 each have their own branch. 29 and every other value, negatives included,
        // fall through to the last branch and build GetMaintenanceStatusUseCaseImpl.
        return when(classId) {
            // Resolves ProdDataBase first and returns its profileDao property, so the DAO comes
            // from whichever database instance the scope hands back.
            0 -> (scope.get<ProdDataBase>(ProdDataBase::class)).profileDao
            // Asks for the concrete classes HuaweiSubscriptionsRepoImpl and HuaweiBillingRepoImpl
            // rather than an interface. Those classes must therefore be resolvable under their own
            // types, not only under an interface they implement.
            1 -> SubscriptionsUseCaseImpl(
                    scope.get<TvhSubscriptionsRepo>(),
                    scope.get<HuaweiSubscriptionsRepoImpl>(),
                    scope.get<HuaweiBillingRepoImpl>(),
                    scope.get<TvhBillingRepo>(),
                    scope.get<GetSubscriberPaymentConfig>(),
                    scope.get<HuaweiLocalStorage>(),
                    scope.get<ConfigParameterProvider>())
            // Uses the same subscription repos and config provider as branch 1, but without the
            // Huawei billing repo, payment config or local storage.
            2 -> SubscriptionsRemoteConfigUseCaseImpl(
                    scope.get<TvhSubscriptionsRepo>(),
                    scope.get<HuaweiSubscriptionsRepoImpl>(),
                    scope.get<TvhBillingRepo>(),
                    scope.get<ConfigParameterProvider>())
            // HuaweiGuestUseCase is also pulled in by FeedbackRepo in branch 26.
            3 -> HuaweiGuestUseCase(
                    scope.get<HuaweiProfilesRepo>())
            4 -> HuaweiCheckProductIdIsBlockedUseCase(
                    scope.get<HuaweiLocalStorage>(),
                    scope.get<HuaweiBillingRepo>())
            // Its result feeds branch 9, so the channel purchase use case transitively needs
            // HuaweiLocalStorage and HuaweiChannelRepo.
            5 -> HuaweiCheckChannelIdBlockedUseCase(
                    scope.get<HuaweiLocalStorage>(),
                    scope.get<HuaweiChannelRepo>())
            // Passes the dispatcher property read from DispatcherIo, not the DispatcherIo object
            // itself.
            6 -> HuaweiFavoritesUseCaseImpl(
                    scope.get<HuaweiFavouritesRepo>(),
                    scope.get<HuaweiChannelFavouriteFlagRepo>(),
                    scope.get<HuaweiLocalStorage>(),
                    scope.get<FavoritesMapper>(),
                    (scope.get<DispatcherIo>()).dispatcher)
            // Takes nothing from the scope, so each invocation creates an independent object.
            7 -> ChannelLockFlagRepositoryImpl()
            8 -> HuaweiChannelFavouriteFlagRepoImpl()
            // Mixes the HuaweiBillingRepo interface with the concrete TvhBillingRepoImpl, so both
            // types need definitions. It also reuses branch 5's blocked-channel check.
            9 -> HuaweiChannelPurchaseUseCaseImpl(
                    scope.get<HuaweiBillingRepo>(),
                    scope.get<TvhBillingRepoImpl>(),
                    scope.get<HuaweiCheckChannelIdBlockedUseCase>())
            10 -> HuaweiPlayChannelUseCaseImpl(
                    scope.get<HuaweiChannelRepo>(),
                    scope.get<AnalyticsUseCase>())
            // Like branch 1, this depends on concrete implementation classes (HuaweiVodRepoImpl,
            // HuaweiBookmarkRepoImpl) being registered under their own types.
            11 -> HuaweiSeriesDetailUseCaseImpl(
                    scope.get<HuaweiVodRepoImpl>(),
                    scope.get<HuaweiBookmarkRepoImpl>(),
                    scope.get<ConfigParameterProvider>())
            12 -> HuaweiFiltersUseCaseImpl(
                    scope.get<HuaweiFilterRepo>(),
                    scope.get<ConfigParameterProvider>())
            // Branches 13 and 14 take the same two repos but in opposite constructor order.
            13 -> GetUserAgreement(
                    scope.get<TvHouseAuthRepo>(),
                    scope.get<HuaweiProfilesRepo>())
            14 -> SetAllowAdvertisingUseCase(
                    scope.get<HuaweiProfilesRepo>(),
                    scope.get<TvHouseAuthRepo>())
            15 -> HuaweiRatingUseCaseImpl(
                    scope.get<HuaweiRatingRepo>())
            // Branches 16 to 18 and 20 depend only on TvHouseAuthRepo.
            16 -> GetSmsCode(
                    scope.get<TvHouseAuthRepo>())
            17 -> GetSmsCodeForPinResetImpl(
                    scope.get<TvHouseAuthRepo>())
            18 -> CheckCodeUseCase(
                    scope.get<TvHouseAuthRepo>())
            // Like branch 6, this receives the unwrapped dispatcher from DispatcherIo.
            19 -> HuaweiReminderUseCaseImpl(
                    scope.get<HuaweiReminderRepo>(),
                    (scope.get<DispatcherIo>()).dispatcher)
            20 -> TVFeedBackUseCaseImpl(
                    scope.get<TvHouseAuthRepo>())
            // Reads channelDao from the same ProdDataBase definition as branch 0.
            21 -> (scope.get<ProdDataBase>(ProdDataBase::class)).channelDao
            // Resolving this resolves FeedbackRepo from branch 26, and with it that branch's whole
            // dependency list.
            22 -> SendDetailedFeedback(
                    scope.get<FeedbackRepo>(),
                    scope.get<AnalyticService>())
            23 -> {
                // androidContext() requires an Android context to have been supplied to Koin. The
                // cache directory path is read once, as a string, when the object is built.
                MyFileLoggerTree(scope.androidContext().cacheDir.absolutePath)
            }
            // Branches 23 to 25 all receive the same cache directory path.
            24 -> ZipLogProvider(scope.androidContext().cacheDir.absolutePath)
            // FeedbackRepo in branch 26 asks for ZipLogProvider, not this protected variant.
            25 -> ProtectedZipLogProvider(scope.androidContext().cacheDir.absolutePath)
            // The fifth argument is a Lazy whose type is inferred from FeedbackRepo's constructor.
            // Its target is looked up only on first access, and SYNCHRONIZED makes concurrent
            // first accesses resolve it once. HuaweiLocalStorage is requested twice, and whether
            // both arguments are the same object depends on how it is registered.
            26 -> FeedbackRepo(
                    scope.get<TvHouseNetworkClient>(),
                    scope.get<HuaweiLocalStorage>(),
                    scope.get<TvHouseAuthLocalStorage>(),
                    scope.get<ZipLogProvider>(),
                    scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED),
                    scope.get<NetworkTypeUtils>(),
                    scope.get<AppVersionProvider>(),
                    scope.get<GetDeviceType>(),
                    scope.get<BoxDeviceTypeToDeviceModelMapper>(),
                    scope.get<DeviceIdProvider>(),
                    scope.get<HuaweiGuestUseCase>(),
                    scope.get<HuaweiProfilesUseCase>(),
                    scope.get<HuaweiLocalStorage>())
            // Keeps the Android context itself rather than a path, so it relies on androidContext
            // being available just like branches 23 to 25.
            27 -> NetworkTypeUtils(scope.androidContext())
            // Combines four data sources with two mappers and the IO dispatcher. Each one,
            // including NowAtTvRepo and FavoriteTvMapper from other packages, must be defined in
            // this scope.
            28 -> HuaweiSearchUseCaseImpl(
                    scope.get<HuaweiSearchRepo>(),
                    scope.get<HuaweiChannelRepo>(),
                    scope.get<TvReplaysRepo>(),
                    scope.get<NowAtTvRepo>(),
                    scope.get<RegionalizationMapper>(),
                    scope.get<FavoriteTvMapper>(),
                    (scope.get<DispatcherIo>()).dispatcher)
            else -> GetMaintenanceStatusUseCaseImpl(
                    scope.get<HuaweiMaintenanceRepo>(),
                    scope.get<AnalyticService>())
        }
    }
}
