/*
 * Wires the Huawei VSP, TV House, MGW, Megogo, Start and Mediascope data layers into one Koin
 * module, from HTTP clients up to the use cases the screens inject. One OkHttp client and Retrofit
 * instance carry every Huawei VSP call, and three API interfaces are created from it, so they
 * share one connection pool, dispatcher and session headers. Storage comes next: one database with
 * its DAOs, a default and a separate named SharedPreferences file, and HuaweiLocalStorage, which
 * most Huawei repositories and use cases read. Repositories sit on those clients and storages, and
 * use cases are built on the repositories. Koin creates a single on its first resolution, so
 * declaration order here does not matter, while each factory builds a new object on every request.
 */
package ru.elsavo.huawei_api.di

import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.huawei_api.util.ProvideCheckLock
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiProfilesRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiProfilesSource
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiProfilesSourceDvb
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiAuthRepoImpl
import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import ru.elsavo.amediateka_api.AmediatekaRepo
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.cinema.megogo.MegogoNetworkClient
import ru.elsavo.huawei_api.cinema.megogo.MegogoRepo
import ru.elsavo.huawei_api.cinema.start.StartRepo
import ru.elsavo.huawei_api.data.ProfileLocalStore
import ru.elsavo.huawei_api.data.SystemPropsProvider
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.repo.RealTvHouseAuthRepo
import ru.elsavo.huawei_api.data.repo.RealTvHouseRegisterRepo
import ru.elsavo.huawei_api.data.repo.RealTvHouseTokenRepo
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.data.repo.TvhCinemaRepoImpl
import ru.elsavo.huawei_api.data.repo.TvhSubscribersRepo
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo
import ru.elsavo.huawei_api.data.repo.dvb.RealDvbAuthRepo
import ru.elsavo.huawei_api.data.repo.feedback.FeedbackRepo
import ru.elsavo.huawei_api.data.repo.feedback.NetworkTypeUtils
import ru.elsavo.huawei_api.data.storage.tvhouse.RealTvHouseAuthLocalStorage
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage
import ru.elsavo.huawei_api.dom.interaction.GetUserAgreement
import ru.elsavo.huawei_api.dom.interaction.OttRegister
import ru.elsavo.huawei_api.dom.interaction.OttWebSSORegister
import ru.elsavo.huawei_api.dom.interaction.SortAdjustedProducts
import ru.elsavo.huawei_api.dom.interaction.TvHouseCinemaUseCase
import ru.elsavo.huawei_api.dom.interaction.TvhSubscribersUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmRepository
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbAuthUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbSubscriberPhoneUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.feedback.SendDetailedFeedback
import ru.elsavo.huawei_api.dom.interaction.feedback.TVFeedBackUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.maintenance.GetMaintenanceStatusUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.payment.CancelSubscription
import ru.elsavo.huawei_api.dom.interaction.payment.GetRelatedSubscriptionsUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.payment.QueryProductsWithAdjustedPrices
import ru.elsavo.huawei_api.dom.interaction.promo.GetPartnerPromoProducts
import ru.elsavo.huawei_api.dom.interaction.promo.GetPromoProducts
import ru.elsavo.huawei_api.dom.interaction.promo.GetPromoSubscription
import ru.elsavo.huawei_api.dom.interaction.promo.VariantAGetPromoProductsImpl
import ru.elsavo.huawei_api.dom.interaction.resetpin.GetSmsCodeForPinResetImpl
import ru.elsavo.huawei_api.util.device_id.TvStbRegisterInfoProvider
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbRegisterUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.stb_register.DvbSRegister
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbRegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbSRegisterUseCase
import ru.elsavo.huawei_api.dom.interaction.stb_register.AddStbDevice
import ru.elsavo.huawei_api.dom.interaction.stb_register.DeleteStbDevice
import ru.elsavo.huawei_api.dom.interaction.stb_register.NotifyIfStbDeviceAdded
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateSubscriberAfterPurchaseUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateSubscriptionPacketIdsUseCaseImpl
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo
import ru.elsavo.huawei_api.mgw.api.GamificationApi
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.data.ActorFramesRepository
import ru.elsavo.huawei_api.mgw.data.ActorFramesRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.FilterContentRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.FilteredContentMapper
import ru.elsavo.huawei_api.mgw.data.FiltersContentRepository
import ru.elsavo.huawei_api.mgw.data.PageErrorRepository
import ru.elsavo.huawei_api.mgw.data.PagesInitRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.PagesRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.ProfileRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.WatchNextRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.gamification.BadgesRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.gamification.GamificationStatisticsRepositoryImpl
import ru.elsavo.huawei_api.mgw.usecase.ApplyFiltersUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.ClearFilteredContentCacheUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetActorFramesUseCase
import ru.elsavo.huawei_api.mgw.usecase.GetAppliedFiltersUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetFilteredContentUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetShelfUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetTvShelfUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.NextLoginResultUseCase
import ru.elsavo.huawei_api.mgw.usecase.ShelvesUseCaseFactoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.MediaScopeNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.AuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.ChannelLockFlagRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HeartbeatDataVersionsVerifier
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBillingRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBookmarkRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelFavouriteFlagRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFavouritesRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFilterRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLanguageRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLockRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiMaintenanceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiRatingRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiReminderRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSearchRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.LocalAvailableContentRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.MediaScopeLocalRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.FavoritesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.MediaScopeRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.VitrinaTvUuidRepository
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.VitrinaTvUuidRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.TvReplaysRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.ProdDataBase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.RealPersonalDataVersionsStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ChannelDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ProfileDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ReminderDao
import ru.elsavo.huawei_api.z_huawei_temp.dom.UpdateFavoritesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiAuthUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiBookmarkUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiChannelPurchaseUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckAccountCachedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckChannelIdBlockedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiCheckProductIdIsBlockedUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiDeviceLimitUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFavoritesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayChannelUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiProfilesUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiRatingUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiReminderUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiSearchUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiSeriesDetailUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiSubscriberStatusUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiVodDetailsUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiVodListUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsRemoteConfigUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SubscriptionsUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.UpdateChannelsStateUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.UpdateAccountOptionUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.MediaScopeControlGroupUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.MediaScopeUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.MediaScopeVariantBUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.VitrinaTvUuidProviderUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.VitrinaTvUuidProviderUseCaseImpl
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.filelogger.MyFileLoggerTree
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiVodRepo
import ru.telvolin.mtstv.huawei.api.data.LockRepository
import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.data.TvhCinemaRepo
import ru.telvolin.mtstv.huawei.api.data.interceptor.HuaweiHostSelectionInterceptor
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSmsCode
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.MediaScopeRepo
import ru.telvolin.mtstv.huawei.api.domain.mediascope.MediaScopeControlGroupUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.NowAtTvRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SetAllowAdvertisingUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsRemoteConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.CheckCodeUseCase
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsRemoveAutopay
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import ru.telvolin.mtstv.huawei.api.data.api.ChannelReporterClient
import ru.telvolin.mtstv.huawei.api.data.api.VodReporterClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClientImpl
import ru.elsavo.huawei_api.mgw.api.MgwOkHttpClientProviderImpl
import ru.elsavo.huawei_api.mgw.api.MgwProfileAcquireBound
import ru.elsavo.huawei_api.mgw.api.MgwRetrofitBuilderProviderImpl
import ru.elsavo.huawei_api.z_huawei_temp.Constants
import ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors.HuaweiErrorInterceptor
import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import org.koin.dsl.bind
import ru.telvolin.mtstv.huawei.api.data.storage.AppMetricaDeviceIdStorage
import org.koin.dsl.binds
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFiltersUseCase
import ru.elsavo.huawei_api.data.repo.feedback.ProtectedZipLogProvider
import ru.elsavo.huawei_api.mgw.data.PagesInitRepository
import ru.telvolin.feature_gamification.domain.BadgesRepository
import ru.telvolin.feature_gamification.domain.GamificationStatisticsRepository
import org.koin.dsl.module
import ru.elsavo.huawei_api.data.repo.feedback.ZipLogProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage
import ru.telvolin.mtstv.huawei.api.data.ProfileRepository
import ru.telvolin.mtstv.huawei.api.data.WatchNextRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.ApplyFiltersUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddStbDeviceUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteStbDeviceUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbSubscriberPhoneUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetFilteredContentUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetRelatedSubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelfUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserAgreementUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiChannelPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiDeviceLimitUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiRatingUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSeriesDetailUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.OttRegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.OttWebSSORegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import ru.telvolin.mtstv.huawei.api.domain.usecase.TvhSubscribersUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriberAfterPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriptionPacketIdsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.feedback.SendDetailedFeedbackUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.feedback.TVFeedBackUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.VariantAGetPromoProductsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.GetSmsCodeForPinReset
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPartnerPromoProductsUseCase
import ru.elsavo.huawei_api.cinema.megogo.MegogoWebService
import ru.elsavo.huawei_api.data.repo.feedback.IZipLogProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.PlayBillVersionsRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv.PlayBillsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.ClearMainPageCacheUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.SaveChannelsAreaCodeUseCaseImpl
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.repository.PlayBillVersionsRepository
import ru.telvolin.epg_domain.usecase.ClearMainPageCacheUseCase
import ru.telvolin.epg_domain.usecase.EpgCacheUpdateExpiredUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.SaveChannelsAreaCodeUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgUseCase
import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.epg_domain.usecase.UpdateLocksUseCase
import ru.telvolin.epg_domain.usecase.implementation.UpdateChannelsAndEpgUseCaseImpl

/**
 * The repositories, storages, network repos and use cases of [huaweiApiModule] that the other
 * slices don't declare (rebuilt from the merged definition classes HuaweiApiModuleDefinitions,
 * HuaweiApiModuleLambda10/12 and HuaweiApiModuleKtHuaweiApiModule14, which stay out of the build).
 * Each implementation is registered under its own class, which several definitions ask for, and
 * bound to the contract its callers inject.
 */
internal val huaweiApiModuleRepos = module {
    // region network clients
    // Huawei VSP: EDS host first, the user's host once HuaweiHostSelectionInterceptor knows it; the
    // session cookies/CSRF token (or the User-Agent alone before sign-in) come from local storage.
    single(named("huawei_retrofit")) {
        // Resolved once, when this single is first created. The header interceptor below captures
        // this instance and reads it on every request, so session changes stored later reach the
        // requests without rebuilding the client.
        val local = get<HuaweiLocalStorage>()
        // Application interceptors run in the order they are added. Host selection rewrites the
        // target first, then the stored headers are added, then the error interceptor and the BODY
        // logger see the final request. Responses travel back in reverse, so the logger sees each
        // response before HuaweiErrorInterceptor does. Stetho is a network interceptor, so it sees
        // the request as it goes out on the wire.
        val client = OkHttpClient.Builder()
            .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(Constants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .dispatcher(get<OkHttpDispatcherProvider>().commonDispatcher)
            .addInterceptor(get<HuaweiHostSelectionInterceptor>())
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // getHeaders() is called again for every request. header() replaces any earlier
                // value with the same name. For example, if the request already has one User-Agent
                // and the stored map holds another, only the stored value is sent.
                local.getHeaders().forEach { (name, value) -> request.header(name, value) }
                // The changed request goes on through the rest of the chain. The response comes
                // back unchanged through this lambda.
                chain.proceed(request.build())
            }
            .addInterceptor(HuaweiErrorInterceptor(GsonFactory.networkGson))
            .addInterceptor(HttpLoggingInterceptor(TimberOkHttpLogger("|HW")).apply { level = HttpLoggingInterceptor.Level.BODY })
            .addNetworkInterceptor(get<StethoInterceptor>())
            .build()
        // Retrofit resolves relative endpoint paths against the base URL and needs that base to
        // end in a slash, which is why one is appended to Constants.edsUrl. Because of
        // createWithScheduler, every Rx call made by these interfaces subscribes on the io
        // scheduler unless the caller picks another one.
        Retrofit.Builder()
            .baseUrl(Constants.edsUrl + "/")
            .callFactory(client)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.networkGson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .build()
    }
    // create() returns a proxy for the interface, built on the shared Retrofit and client above.
    // The two reporter clients below are made the same way, so all three send through the same
    // interceptors, headers and dispatcher.
    single<HuaweiNetworkClient> { get<Retrofit>(named("huawei_retrofit")).create(HuaweiNetworkClient::class.java) }
    // the play reports of AnalyticsFactory go to the same host with the same session
    single<ChannelReporterClient> { get<Retrofit>(named("huawei_retrofit")).create(ChannelReporterClient::class.java) }
    // Registered under the interface type only, because that is what create() returns. Callers
    // must ask for VodReporterClient, not for an implementation class.
    single<VodReporterClient> { get<Retrofit>(named("huawei_retrofit")).create(VodReporterClient::class.java) }
    // Koin fills each untyped get() from the matching constructor parameter type. Only the Stetho
    // interceptor is typed explicitly, and it resolves the same definition the Huawei client uses.
    single<MgwOkHttpClientProvider> {
        MgwOkHttpClientProviderImpl(get(), get(), get(), get(), get(), get(), get<StethoInterceptor>(), get())
    }
    // There is no bind, so this builder can only be resolved by its implementation class.
    single { MgwRetrofitBuilderProviderImpl(get<UrlProvider>()) }
    // Both arguments are looked up by explicit type. The Retrofit is the one registered under the
    // "mgw_retrofit" qualifier, which the gamification API below reuses.
    single<MgwNetworkClient> { MgwNetworkClientImpl(get<MgwProfileAcquireBound>(), get<Retrofit>(named("mgw_retrofit"))) }
    // GamificationApi goes through the same MGW Retrofit as MgwNetworkClient, so both use the same
    // base URL and client. The single is registered under the type create() returns.
    single { get<Retrofit>(named("mgw_retrofit")).create(GamificationApi::class.java) }
    // Because of the bind, asking for MegogoWebService or for MegogoNetworkClient gives the same
    // instance. MegogoRepo below asks for it by class.
    single { MegogoNetworkClient(get<UserAgentProvider>(), get<OkHttpDispatcherProvider>()) } bind MegogoWebService::class
    // endregion

    // region storage
    single { HuaweiTempDb().apply { edsurl = get<UrlProvider>().edsUrl } }
    // This is the only unqualified SharedPreferences in the module. Every get<SharedPreferences>()
    // without a name gets the app's default preferences file, including in HuaweiLocalStorage, the
    // TV House auth storage, the versions storage and StartRepo.
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // A separate file with its own qualifier, so its keys stay apart from the default preferences.
    // Only VitrinaTvUuidRepositoryImpl asks for it by name.
    single(named("vitrina_tv_prefs")) { androidContext().getSharedPreferences("vitrina_tv_prefs", Context.MODE_PRIVATE) }
    // The database is opened once per Koin container. The three DAO singles below come from this
    // same instance, so they share its connection.
    single { ProdDataBase.create(androidContext()) }
    // Each DAO is fetched once from the database single and then reused. ProfileLocalStore and
    // HuaweiLocalStorage receive these same DAO objects.
    single { get<ProdDataBase>().getProfileDao() }
    single { get<ProdDataBase>().getChannelDao() }
    single { get<ProdDataBase>().getReminderDao() }
    // HuaweiLocalStorage is the state that most Huawei and MGW definitions here have in common.
    // The bind lets callers that ask for AppMetricaDeviceIdStorage get this same object, not a
    // second copy.
    single {
        HuaweiLocalStorage(
            db = get<HuaweiTempDb>(),
            profileLocalStorage = get<ProfileLocalStore>(),
            channelsDao = get<ChannelDao>(),
            reminderDao = get<ReminderDao>(),
            prefs = get<SharedPreferences>(),
            userAgentProvider = get<UserAgentProvider>(),
            analyticService = get<AnalyticService>(),
            dispatcherIo = get<DispatcherIo>()
        )
    } bind AppMetricaDeviceIdStorage::class
    // The profile store runs its work on the dispatcher held by SingleParallelismIoDispatcher, not
    // on the general DispatcherIo. It gets the same ProfileDao single as HuaweiLocalStorage.
    single { ProfileLocalStore(get<ProfileDao>(), get<SingleParallelismIoDispatcher>().dispatcher, null) }
    // The storage writes both to HuaweiTempDb and to the default preferences. HuaweiChannelRepo,
    // HuaweiBillingRepoImpl and HuaweiVodRepoImpl ask for it through the
    // PersonalDataVersionsStorage contract.
    single { RealPersonalDataVersionsStorage(get<HuaweiTempDb>(), get<SharedPreferences>()) } bind PersonalDataVersionsStorage::class
    single { RealTvHouseAuthLocalStorage(get<SharedPreferences>()) } bind TvHouseAuthLocalStorage::class
    // Holds available content in memory with no constructor dependencies. The purchased-content
    // and packet-id use cases share this one instance through LocalAvailableContentRepo.
    single { LocalAvailableContentRepoImpl() } bind LocalAvailableContentRepo::class
    // There is no bind, so the three Mediascope use cases below ask for it by its class. They all
    // share one instance.
    single { MediaScopeLocalRepoImpl(androidContext()) }
    // This is the only definition here that reads the named vitrina_tv_prefs file.
    single { VitrinaTvUuidRepositoryImpl(get<SharedPreferences>(named("vitrina_tv_prefs"))) } bind VitrinaTvUuidRepository::class
    // One flag repository is shared. HuaweiLockRepo asks for it through ChannelLockFlagRepository,
    // so both see the same flags.
    single { ChannelLockFlagRepositoryImpl() } bind ChannelLockFlagRepository::class
    // HuaweiFavouritesRepo and HuaweiFavoritesUseCaseImpl both get this instance through the
    // contract, so a favourite flag set by one is visible to the other.
    single { HuaweiChannelFavouriteFlagRepoImpl() } bind HuaweiChannelFavouriteFlagRepo::class
    single { SystemPropsProvider() }
    // endregion

    // region TV House (TVH) repositories
    single { TvhCinemaRepoImpl(get<TvHouseNetworkClient>()) } bind TvhCinemaRepo::class
    // Registered only under its own class. The subscriptions use cases and CancelSubscription ask
    // for TvhSubscriptionsRepo directly.
    single { TvhSubscriptionsRepo(get<TvHouseNetworkClient>()) }
    // The token repo and the auth repo below share one TvHouseAuthLocalStorage, which is backed by
    // the default preferences. A token that one of them stores can therefore be read by the other.
    single { RealTvHouseTokenRepo(get<TvHouseAuthLocalStorage>()) } bind TvHouseTokenRepo::class
    single { RealTvHouseAuthRepo(get<TvHouseAuthLocalStorage>(), get<TvHouseNetworkClient>()) } bind TvHouseAuthRepo::class
    single { RealTvHouseRegisterRepo(get<TvHouseNetworkClient>()) } bind TvHouseRegisterRepo::class
    single { TvhBillingRepoImpl(get<TvHouseNetworkClient>()) } bind TvhBillingRepo::class
    // This is the only TV House repository here that also takes HuaweiLocalStorage. It is
    // requested by class in TvhSubscribersUseCaseImpl.
    single { TvhSubscribersRepo(get<TvHouseNetworkClient>(), get<HuaweiLocalStorage>()) }
    // The DVB auth repo is reached through TvHouseDvbAuthRepo by the DVB auth, phone and register
    // use cases.
    single { RealDvbAuthRepo(get<TvHouseNetworkClient>()) } bind TvHouseDvbAuthRepo::class
    // endregion

    // region Huawei platform repositories
    single {
        // There is no bind, so every consumer asks for HuaweiChannelRepo by class: search, the
        // blocked-channel check, the channel state update, channel playback and the search use
        // case. All of them share this one instance.
        HuaweiChannelRepo(
            get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>(), get<PersonalDataVersionsStorage>(), get<ProvideCheckLock>(),
            get<LockRepository>(), get<FavoriteTvMapper>()
        )
    }
    // The filters dependency is looked up by implementation class. It therefore resolves the
    // HuaweiFiltersUseCaseImpl single declared later in this module, which is the same object
    // callers get as HuaweiFiltersUseCase.
    single {
        HuaweiBillingRepoImpl(
            get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>(), get<PersonalDataVersionsStorage>(), get<HuaweiFiltersUseCaseImpl>(),
            get<RegionalizationMapper>(), get<ConfigParameterProvider>()
        )
    } bind HuaweiBillingRepo::class
    // The auth repo is reached through HuaweiAuthRepo by the auth use case and the device-limit
    // use case.
    single { HuaweiAuthRepoImpl(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>()) } bind HuaweiAuthRepo::class
    // binds adds both contract types to this single. The second is written fully qualified because
    // a different HuaweiProfilesSource is imported from the z_huawei_temp package. Either lookup
    // returns this one source.
    single { HuaweiProfilesSourceDvb(get<HuaweiLocalStorage>(), get<HuaweiNetworkClient>(), get<InternetCheckerUseCase>(), get<DispatcherIo>()) }
        .binds(arrayOf(HuaweiProfilesSource::class, ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesSource::class))
    // The profiles repo reads profiles through the HuaweiProfilesSource contract, so it gets the
    // DVB source above.
    single {
        HuaweiProfilesRepoImpl(
            get<HuaweiProfilesSource>(), get<HuaweiLocalStorage>(), get<HuaweiNetworkClient>(), get<StringProvider>(), get<DispatcherIo>(),
            get<ProfileLocalStore>()
        )
    } bind HuaweiProfilesRepo::class
    // Consumers ask for the bookmark repo both as HuaweiBookmarkRepo and by class: VOD details,
    // series details and the bookmark use case. Both lookups give this one instance.
    single { HuaweiBookmarkRepoImpl(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>()) } bind HuaweiBookmarkRepo::class
    single { HuaweiRatingRepo(get<HuaweiNetworkClient>()) }
    // The favourites repo takes the shared favourite-flag repository along with the network
    // client.
    single { HuaweiFavouritesRepo(get<HuaweiNetworkClient>(), get<HuaweiChannelFavouriteFlagRepo>()) }
    // The search repo receives the same HuaweiChannelRepo single that the search use case gets
    // directly.
    single { HuaweiSearchRepo(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>(), get<HuaweiChannelRepo>(), get<HuaweiParentControlRepo>()) }
    single { HuaweiFilterRepo(get<HuaweiLocalStorage>()) }
    // The bind makes this lock repo the LockRepository that HuaweiChannelRepo receives. Both
    // therefore work on one ChannelLockFlagRepository.
    single { HuaweiLockRepo(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>(), get<ChannelLockFlagRepository>()) } bind LockRepository::class
    single { HuaweiLanguageRepo(androidContext()) }
    // This repo is built from a URL provider, a User-Agent and the shared dispatcher, not from the
    // huawei_retrofit single. Maintenance checks therefore skip the session header interceptor.
    single { HuaweiMaintenanceRepo(get<UrlProvider>(), get<UserAgentProvider>(), get<OkHttpDispatcherProvider>()) }
    single { HuaweiReminderRepo(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>()) }
    // The custom config repo resolves HuaweiSubscriptionsRepo, which is the
    // HuaweiSubscriptionsRepoImpl single declared two lines below.
    single { HuaweiCustomConfigRepo(get<HuaweiNetworkClient>(), get<HuaweiSubscriptionsRepo>(), get<HuaweiLocalStorage>()) }
    // The VOD repo is reached through HuaweiVodRepo by UpdateAllPurchasedContentUseCase and by
    // class by the VOD use cases. All of them get one object.
    single { HuaweiVodRepoImpl(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>(), get<PersonalDataVersionsStorage>()) } bind HuaweiVodRepo::class
    // The subscriptions repo is asked for by class in the subscription and product use cases and
    // through the contract in HuaweiCustomConfigRepo. Both resolve to this single.
    single { HuaweiSubscriptionsRepoImpl(get<HuaweiNetworkClient>(), get<HuaweiLocalStorage>()) } bind HuaweiSubscriptionsRepo::class
    // The Mediascope client is built from Stetho, the User-Agent and the common dispatcher, so its
    // traffic does not pass through the Huawei session interceptors.
    single { MediaScopeNetworkClient(get<StethoInterceptor>(), get<UserAgentProvider>(), get<OkHttpDispatcherProvider>()) }
    single { MediaScopeRepoImpl(get<MediaScopeNetworkClient>()) } bind MediaScopeRepo::class
    // MegogoRepo gets the client by class, which is the same object bound to MegogoWebService
    // above.
    single { MegogoRepo(get<MegogoNetworkClient>()) }
    // StartRepo gets the default preferences file, the User-Agent and the shared dispatcher.
    single { StartRepo(get<SharedPreferences>(), get<UserAgentProvider>(), get<OkHttpDispatcherProvider>()) }
    // endregion

    // region MGW repositories
    single { WatchNextRepositoryImpl(get<MgwNetworkClient>(), get<HuaweiLocalStorage>(), get<MgwLinkMapper>(), get<ShelfItemRatingMapper>()) } bind WatchNextRepository::class
    // The pages repository is shared by the shelves factory and by each factory-built shelf use
    // case.
    single { PagesRepositoryImpl(get<MgwNetworkClient>(), get<HuaweiLocalStorage>(), get<MgwLinkMapper>(), get<ShelfItemRatingMapper>()) } bind PagesRepository::class
    // The filtered-content mapper is registered only by class, for FilterContentRepositoryImpl.
    single { FilteredContentMapper(get<HuaweiLocalStorage>(), get<MgwLinkMapper>(), get<ShelfItemRatingMapper>()) }
    // One filters repository backs the filtered-content, cache-clear, apply and applied-filters
    // use cases. Filters applied through one of them are therefore seen by the others.
    single { FilterContentRepositoryImpl(get<MgwNetworkClient>(), get<FilteredContentMapper>()) } bind FiltersContentRepository::class
    single { ActorFramesRepositoryImpl(get<MgwNetworkClient>(), get<HuaweiLocalStorage>()) } bind ActorFramesRepository::class
    // The cache directory path is read once, when this single is created, and passed as a plain
    // string.
    single { PagesInitRepositoryImpl(get<MgwNetworkClient>(), androidContext().cacheDir.absolutePath, get<ColdWarmRepository>()) } bind PagesInitRepository::class
    // The MGW profile repository is registered under ProfileRepository.
    single { ProfileRepositoryImpl(get<MgwNetworkClient>()) } bind ProfileRepository::class
    // The two gamification repositories share the one GamificationApi proxy made from the MGW
    // Retrofit.
    single { BadgesRepositoryImpl(get<GamificationApi>()) } bind BadgesRepository::class
    single { GamificationStatisticsRepositoryImpl(get<GamificationApi>()) } bind GamificationStatisticsRepository::class
    // endregion

    // region feedback and logs
    single { MyFileLoggerTree(androidContext().cacheDir.absolutePath) }
    // Because of the bind, asking for IZipLogProvider or for ZipLogProvider gives one object.
    // FeedbackRepo asks for it by class.
    single { ZipLogProvider(androidContext().cacheDir.absolutePath) } bind IZipLogProvider::class
    // Registered only by class, with no contract bound.
    single { ProtectedZipLogProvider(androidContext().cacheDir.absolutePath) }
    single { NetworkTypeUtils(androidContext()) }
    // Most arguments are resolved eagerly when FeedbackRepo is created. The fifth argument is
    // different: it is a Lazy whose type Koin infers from the constructor parameter. It is
    // resolved on first access, and SYNCHRONIZED makes concurrent first reads wait for a single
    // resolution. HuaweiLocalStorage is passed twice, and both parameters get the same single.
    single {
        FeedbackRepo(
            get<TvHouseNetworkClient>(),
            get<HuaweiLocalStorage>(),
            get<TvHouseAuthLocalStorage>(),
            get<ZipLogProvider>(),
            inject(mode = LazyThreadSafetyMode.SYNCHRONIZED),
            get<NetworkTypeUtils>(),
            get<AppVersionProvider>(),
            get<GetDeviceType>(),
            get<BoxDeviceTypeToDeviceModelMapper>(),
            get<DeviceIdProvider>(),
            get<HuaweiGuestUseCase>(),
            get<HuaweiProfilesUseCase>(),
            get<HuaweiLocalStorage>()
        )
    }
    // SendDetailedFeedback sends through the FeedbackRepo above and reports to AnalyticService.
    single { SendDetailedFeedback(get<FeedbackRepo>(), get<AnalyticService>()) } bind SendDetailedFeedbackUseCase::class
    // The TV feedback use case needs only the TV House auth repo.
    single { TVFeedBackUseCaseImpl(get<TvHouseAuthRepo>()) } bind TVFeedBackUseCase::class
    // endregion

    // region auth, registration, profiles
    single {
        // This use case ties several pieces together. It receives the host selection interceptor
        // type that the Huawei client adds first, the same HuaweiLocalStorage that supplies the
        // request headers, and the NotifyIfStbDeviceAdded single declared below.
        HuaweiAuthUseCaseImpl(
            authRepo = get<HuaweiAuthRepo>(),
            customConfigRepo = get<HuaweiCustomConfigRepo>(),
            authenticateDeviceRepo = get<AuthenticateDeviceRepo>(),
            notifyIfStbDeviceAdded = get<NotifyIfStbDeviceAdded>(),
            localStorage = get<HuaweiLocalStorage>(),
            huaweiNetworkClient = get<HuaweiNetworkClient>(),
            huaweiProfilesRepo = get<HuaweiProfilesRepo>(),
            hostSelectionInterceptor = get<HuaweiHostSelectionInterceptor>(),
            versionsVerifier = get<HeartbeatDataVersionsVerifier>(),
            analyticService = get<AnalyticService>(),
            configParameterProvider = get<ConfigParameterProvider>(),
            workManager = get<WorkManager>(),
        )
    } bind HuaweiAuthUseCase::class
    // The profiles use case combines TV House auth with the Huawei profiles repo. Bookmark use
    // cases and feedback reach it through HuaweiProfilesUseCase.
    single {
        HuaweiProfilesUseCaseImpl(
            get<TvHouseAuthRepo>(),
            get<HuaweiProfilesRepo>(),
            get<HuaweiCheckAccountCachedUseCase>(),
            get<UpdateAccountOptionUseCase>(),
            get<HuaweiLocalStorage>(),
            get<ResourcesDelegate>(),
            get<DispatcherIo>()
        )
    } bind HuaweiProfilesUseCase::class
    // The guest use case has no bind and is asked for by class by FeedbackRepo and the area-code
    // use case.
    single { HuaweiGuestUseCase(get<HuaweiProfilesRepo>()) }
    // OTT registration combines the register, auth and token repos with the device id and partner.
    single { OttRegister(get<TvHouseRegisterRepo>(), get<TvHouseAuthRepo>(), get<TvHouseTokenRepo>(), get<DeviceIdProvider>(), get<DevicePartnerRepo>()) } bind OttRegisterUseCase::class
    // The WebSSO variant adds the device type, its mapping to a device model, and the config
    // parameters to the OTT register inputs.
    single {
        OttWebSSORegister(
            get<TvHouseRegisterRepo>(), get<TvHouseAuthRepo>(), get<TvHouseTokenRepo>(), get<DeviceIdProvider>(),
            get<DevicePartnerRepo>(), get<GetDeviceType>(), get<BoxDeviceTypeToDeviceModelMapper>(), get<ConfigParameterProvider>()
        )
    } bind OttWebSSORegisterUseCase::class
    // There is no bind, so the DVB auth use case is only reachable by class.
    single { DvbAuthUseCaseImpl(get<TvHouseDvbAuthRepo>(), get<TvHouseAuthRepo>(), get<TvHouseTokenRepo>()) }
    single { DvbSubscriberPhoneUseCaseImpl(get<TvHouseAuthRepo>(), get<TvHouseDvbAuthRepo>()) } bind DvbSubscriberPhoneUseCase::class
    single { DeleteStbDevice(get<TvHouseRegisterRepo>()) } bind DeleteStbDeviceUseCase::class
    // This is a factory, so each request for AddStbDeviceUseCase builds a new AddStbDevice. Two
    // injections therefore hold two separate objects, while the TvHouseNetworkClient inside them
    // comes from one shared definition.
    factory<AddStbDeviceUseCase> { AddStbDevice(get<TvHouseNetworkClient>()) }
    // Declared under the interface type only, so TvStbRegisterInfoProvider cannot be asked for by
    // class. Both DVB register use cases receive this one instance.
    single<StbRegisterInfoProvider> { TvStbRegisterInfoProvider(get<DeviceIdProvider>()) }
    single {
        // DVB registration uses the DVB auth, auth and token repos, the device id and the STB info
        // provider above.
        DvbRegisterUseCaseImpl(get<TvHouseDvbAuthRepo>(), get<TvHouseAuthRepo>(), get<TvHouseTokenRepo>(), get<DeviceIdProvider>(), get<StbRegisterInfoProvider>())
    } bind DvbRegisterUseCase::class
    // A factory, so every lookup of DvbSRegisterUseCase builds a new DvbSRegister. Its repository
    // arguments are singles, so those are still shared.
    factory<DvbSRegisterUseCase> {
        DvbSRegister(get<TvHouseNetworkClient>(), get<TvHouseAuthRepo>(), get<TvHouseTokenRepo>(), get<DeviceIdProvider>(), get<StbRegisterInfoProvider>())
    }
    // Registered by class, which is how HuaweiAuthUseCaseImpl asks for it.
    single { NotifyIfStbDeviceAdded(get<TvHouseTokenRepo>(), get<TvHouseRegisterRepo>()) }
    // The device-limit use case reads limits through the Huawei auth repo, given the device id.
    single { HuaweiDeviceLimitUseCaseImpl(get<HuaweiAuthRepo>(), get<DeviceIdProvider>()) } bind HuaweiDeviceLimitUseCase::class
    single { GetUserAgreement(get<TvHouseAuthRepo>(), get<HuaweiProfilesRepo>()) } bind GetUserAgreementUseCase::class
    // Registered by class; it updates both the Huawei profiles repo and the TV House auth repo.
    single { SetAllowAdvertisingUseCase(get<HuaweiProfilesRepo>(), get<TvHouseAuthRepo>()) }
    single { GetSmsCode(get<TvHouseAuthRepo>()) }
    single { GetSmsCodeForPinResetImpl(get<TvHouseAuthRepo>()) } bind GetSmsCodeForPinReset::class
    single { CheckCodeUseCase(get<TvHouseAuthRepo>()) }
    // This depends on HuaweiApi, the outer API object rather than a repository.
    single { NextLoginResultUseCase(get<HuaweiApi>()) }
    // endregion

    // region subscriptions, products, promo
    single {
        // The subscriptions use case asks for the Huawei subscriptions and billing repos by
        // implementation class. It gets the same singles that other definitions reach through
        // HuaweiSubscriptionsRepo and HuaweiBillingRepo.
        SubscriptionsUseCaseImpl(
            get<TvhSubscriptionsRepo>(), get<HuaweiSubscriptionsRepoImpl>(), get<HuaweiBillingRepoImpl>(), get<TvhBillingRepo>(),
            get<GetSubscriberPaymentConfig>(), get<HuaweiLocalStorage>(), get<ConfigParameterProvider>()
        )
    } bind SubscriptionsUseCase::class
    // GetPromoProducts and VariantAGetPromoProductsImpl ask for the two subscription use cases by
    // implementation class, so each gets one of these two objects.
    single { SubscriptionsRemoteConfigUseCaseImpl(get<TvhSubscriptionsRepo>(), get<HuaweiSubscriptionsRepoImpl>(), get<TvhBillingRepo>(), get<ConfigParameterProvider>()) } bind SubscriptionsRemoteConfigUseCase::class
    // The product query use case reads through the HuaweiSubscriptionsRepoImpl single.
    single { QueryProductsUseCase(get<HuaweiSubscriptionsRepoImpl>()) }
    // Both product query objects are registered by class only and are asked for that way by the
    // related-subscriptions use case.
    single { QueryProductsWithAdjustedPrices(get<QueryProductsUseCase>(), get<TvhBillingRepo>()) }
    // TvhBillingRepoImpl and HuaweiBillingRepo each resolve to the singles declared earlier, so
    // the billing state is shared with the subscription use cases.
    single { GetPromoProducts(get<SubscriptionsUseCaseImpl>(), get<QueryProductsUseCase>(), get<TvhBillingRepoImpl>(), get<HuaweiBillingRepo>()) } bind GetPromoProductsUseCase::class
    single { VariantAGetPromoProductsImpl(get<SubscriptionsRemoteConfigUseCaseImpl>(), get<QueryProductsUseCase>(), get<TvhBillingRepoImpl>(), get<HuaweiBillingRepo>()) } bind VariantAGetPromoProductsUseCase::class
    // The promo subscription is built on GetPromoProductsUseCase, which is the GetPromoProducts
    // single above. The partner-promo variant below uses the same pair.
    single { GetPromoSubscription(get<GetPromoProductsUseCase>(), get<SubscriptionsUseCase>(), get<PartnerPromoLocalStorage>(), get<ConfigParameterProvider>()) } bind GetPromoSubscriptionUseCase::class
    single { GetPartnerPromoProducts(get<GetPromoProductsUseCase>(), get<SubscriptionsUseCase>()) } bind GetPartnerPromoProductsUseCase::class
    single {
        // The related-subscriptions use case combines TV House billing, VOD details and both
        // product queries.
        GetRelatedSubscriptionsUseCaseImpl(get<TvhBillingRepoImpl>(), get<HuaweiVodDetailsUseCase>(), get<QueryProductsUseCase>(), get<QueryProductsWithAdjustedPrices>())
    } bind GetRelatedSubscriptionsUseCase::class
    // Cancelling goes through the TV House subscriptions repo and removes autopay through
    // VpsRemoveAutopay.
    single { CancelSubscription(get<TvhSubscriptionsRepo>(), get<VpsRemoveAutopay>()) } bind CancelSubscriptionUseCase::class
    single { TvhSubscribersUseCaseImpl(get<TvhSubscribersRepo>()) } bind TvhSubscribersUseCase::class
    single { TvHouseCinemaUseCase(get<TvhCinemaRepo>()) }
    single { HuaweiSubscriberStatusUseCase(get<HuaweiLocalStorage>()) }
    single { UpdateSubscriberAfterPurchaseUseCaseImpl(get<HuaweiNetworkClient>()) } bind UpdateSubscriberAfterPurchaseUseCase::class
    // Registered only by class. It combines the TV House client, the VOD repo and the shared
    // available-content repo.
    single { UpdateAllPurchasedContentUseCase(get<TvHouseNetworkClient>(), get<HuaweiVodRepo>(), get<LocalAvailableContentRepo>(), get<HuaweiLocalStorage>()) }
    // This use case and the one above write into the same LocalAvailableContentRepoImpl instance.
    single { UpdateSubscriptionPacketIdsUseCaseImpl(get<TvHouseNetworkClient>(), get<LocalAvailableContentRepo>()) } bind UpdateSubscriptionPacketIdsUseCase::class
    single { HuaweiCheckProductIdIsBlockedUseCase(get<HuaweiLocalStorage>(), get<HuaweiBillingRepo>()) }
    // The blocked-channel check is taken by class in HuaweiChannelPurchaseUseCaseImpl on the next
    // line.
    single { HuaweiCheckChannelIdBlockedUseCase(get<HuaweiLocalStorage>(), get<HuaweiChannelRepo>()) }
    single { HuaweiChannelPurchaseUseCaseImpl(get<HuaweiBillingRepo>(), get<TvhBillingRepoImpl>(), get<HuaweiCheckChannelIdBlockedUseCase>()) } bind HuaweiChannelPurchaseUseCase::class
    // endregion

    // region content: VOD, channels, favourites, search, reminders
    single { HuaweiVodListUseCase(get<HuaweiVodRepoImpl>()) }
    // The repositories are taken by implementation class, so VOD details share their state with
    // the series details, playback and bookmark use cases.
    single {
        HuaweiVodDetailsUseCaseImpl(
            get<HuaweiVodRepoImpl>(), get<HuaweiBillingRepoImpl>(), get<TvhBillingRepoImpl>(), get<HuaweiBookmarkRepoImpl>(),
            get<SortAdjustedProducts>(), get<ConfigParameterProvider>()
        )
    } bind HuaweiVodDetailsUseCase::class
    // Series details use the same VOD repo and bookmark repo singles as VOD details.
    single { HuaweiSeriesDetailUseCaseImpl(get<HuaweiVodRepoImpl>(), get<HuaweiBookmarkRepoImpl>(), get<ConfigParameterProvider>()) } bind HuaweiSeriesDetailUseCase::class
    single {
        // Playback picks among the Huawei VOD, Megogo, Start, Amediateka and TV House cinema
        // sources, and also receives the device id and analytics.
        HuaweiPlayVodUseCase(
            get<HuaweiVodRepoImpl>(), get<MegogoRepo>(), get<StartRepo>(), get<AmediatekaRepo>(), get<TvhCinemaRepo>(),
            get<DeviceIdProvider>(), get<AnalyticsUseCase>()
        )
    }
    // The bookmark requests of one session share this disposable (cleared when the user changes).
    single(named("huawei_bookmark_requests_disposable")) { CompositeDisposable() }
    // The qualified lookup gets the CompositeDisposable declared above, not any unqualified
    // instance. Clearing it from outside affects this use case's requests.
    single {
        HuaweiBookmarkUseCaseImpl(
            bookmarkRepo = get<HuaweiBookmarkRepoImpl>(),
            bookmarkRequestsDisposable = get<CompositeDisposable>(named("huawei_bookmark_requests_disposable")),
            profilesUseCase = get<HuaweiProfilesUseCase>(),
            parentControlUseCase = get<ParentControlUseCase>()
        )
    } bind HuaweiBookmarkUseCase::class
    // The dispatcher is unwrapped from DispatcherIo here, while the search use case below takes
    // the wrapper itself.
    single {
        HuaweiFavoritesUseCaseImpl(
            get<HuaweiFavouritesRepo>(), get<HuaweiChannelFavouriteFlagRepo>(), get<HuaweiLocalStorage>(), get<FavoritesMapper>(),
            get<DispatcherIo>().dispatcher
        )
    } bind HuaweiFavoritesUseCase::class
    // Registered only under its own class. It works through the HuaweiFavoritesUseCase contract,
    // which is the single above.
    single { UpdateFavoritesUseCaseImpl(get<HuaweiFavoritesUseCase>()) }
    // The channel state update uses HuaweiChannelRepo and writes the channels out through
    // SaveIptvChannelsToTifUseCase.
    single { UpdateChannelsStateUseCaseImpl(get<HuaweiChannelRepo>(), get<SaveIptvChannelsToTifUseCase>()) }
    single { HuaweiPlayChannelUseCaseImpl(get<HuaweiChannelRepo>(), get<AnalyticsUseCase>()) } bind HuaweiPlayChannelUseCase::class
    // This single also serves HuaweiBillingRepoImpl, which asks for it by implementation class.
    single { HuaweiFiltersUseCaseImpl(get<HuaweiFilterRepo>(), get<ConfigParameterProvider>()) } bind HuaweiFiltersUseCase::class
    single { HuaweiRatingUseCaseImpl(get<HuaweiRatingRepo>()) } bind HuaweiRatingUseCase::class
    // The reminder use case receives the unwrapped IO dispatcher along with the reminder repo.
    single { HuaweiReminderUseCaseImpl(get<HuaweiReminderRepo>(), get<DispatcherIo>().dispatcher) } bind HuaweiReminderUseCase::class
    single {
        // Search combines the search repo, the channel repo, replays, now-at-TV data and two
        // mappers, and takes the DispatcherIo wrapper.
        HuaweiSearchUseCaseImpl(
            get<HuaweiSearchRepo>(), get<HuaweiChannelRepo>(), get<TvReplaysRepo>(), get<NowAtTvRepo>(), get<RegionalizationMapper>(),
            get<FavoriteTvMapper>(), get<DispatcherIo>()
        )
    } bind HuaweiSearchUseCase::class
    // The maintenance status comes from HuaweiMaintenanceRepo and is reported to AnalyticService.
    single { GetMaintenanceStatusUseCaseImpl(get<HuaweiMaintenanceRepo>(), get<AnalyticService>()) } bind GetMaintenanceStatusUseCase::class
    // endregion

    // region MGW pages, shelves, filters
    single { ShelvesUseCaseFactoryImpl(get<PagesRepository>(), get<PageErrorRepository>()) } bind ShelvesUseCaseFactory::class
    // A factory: each injection gets a new GetShelfUseCaseImpl, while all of them share the
    // PagesRepository single.
    factory { GetShelfUseCaseImpl(get<PagesRepository>()) } bind GetShelfUseCase::class
    // A factory with no bind, so it can only be resolved by class. Each lookup builds a new
    // object.
    factory { GetTvShelfUseCaseImpl(get<PagesRepository>(), get<DispatcherIo>().dispatcher) }
    single { GetFilteredContentUseCaseImpl(get<FiltersContentRepository>()) } bind GetFilteredContentUseCase::class
    // The cache-clear and applied-filters use cases have no bind and are asked for by class.
    single { ClearFilteredContentCacheUseCaseImpl(get<FiltersContentRepository>()) }
    single { ApplyFiltersUseCaseImpl(get<FiltersContentRepository>()) } bind ApplyFiltersUseCase::class
    single { GetAppliedFiltersUseCaseImpl(get<FiltersContentRepository>()) }
    // Actor frames are read through the ActorFramesRepository contract.
    single { GetActorFramesUseCase(get<ActorFramesRepository>()) }
    // endregion

    // region Mediascope audience measurement
    single { VitrinaTvUuidProviderUseCaseImpl(get<VitrinaTvUuidRepository>()) } bind VitrinaTvUuidProviderUseCase::class
    // All three Mediascope use cases share the local repo, the remote repo and the UUID provider,
    // so state written by one variant is visible to the others.
    single { MediaScopeUseCaseImpl(get<MediaScopeLocalRepoImpl>(), get<MediaScopeRepo>(), get<VitrinaTvUuidProviderUseCase>(), androidContext()) }
    // Only the control-group variant also receives ConfigParameterProvider.
    single {
        MediaScopeControlGroupUseCaseImpl(
            get<MediaScopeLocalRepoImpl>(), get<MediaScopeRepo>(), get<VitrinaTvUuidProviderUseCase>(), get<ConfigParameterProvider>(), androidContext()
        )
    } bind MediaScopeControlGroupUseCase::class
    single { MediaScopeVariantBUseCaseImpl(get<MediaScopeLocalRepoImpl>(), get<MediaScopeRepo>(), get<VitrinaTvUuidProviderUseCase>(), androidContext()) }
    // endregion

    // region Channels and EPG update after the login and on heartbeats (HuaweiApiImpl injects the use case)
    factory { PlayBillVersionsRepositoryImpl(get<PlayBillsRepoImpl>()) } bind PlayBillVersionsRepository::class
    // A new instance is made for every lookup. It stores the area code through the
    // HuaweiLocalStorage single.
    factory { SaveChannelsAreaCodeUseCaseImpl(get<HuaweiGuestUseCase>(), get<HuaweiLocalStorage>()) } bind SaveChannelsAreaCodeUseCase::class
    // The cache-clear use case is new on each lookup, but it wraps the one shelves factory single.
    factory { ClearMainPageCacheUseCaseImpl(get<ShelvesUseCaseFactory>()) } bind ClearMainPageCacheUseCase::class
    // Every lookup builds a fresh use case. Its three factory-built inputs are also new, while the
    // singles inside them (local storage, guest use case, shelves factory) stay shared.
    factory {
        UpdateChannelsAndEpgUseCaseImpl(
            get<DispatcherIo>(), get<UpdateLocksUseCase>(), get<GetAllChannelInfoFromNetworkUseCase>(), get<PlayBillVersionsRepository>(),
            get<ProgramsCacheRepository>(), get<EpgCacheUpdateExpiredUseCase>(), get<GetAllChannelInfoFromDbUseCase>(),
            get<SaveChannelsAreaCodeUseCase>(), get<UpdateFavoritesUseCase>(), get<ClearMainPageCacheUseCase>()
        )
    } bind UpdateChannelsAndEpgUseCase::class
    // endregion
}
