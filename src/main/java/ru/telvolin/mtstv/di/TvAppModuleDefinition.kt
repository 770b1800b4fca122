/*
 * Builds the TV app's dependency-injection objects for Koin. Each instance is bound to one numeric
 * `classId`. When Koin calls `invoke` with the resolving `Scope` and the call's parameters, that
 * id picks one factory method. Most factories pull their collaborators from the scope with `get`,
 * or build stubs with no arguments. A few read call parameters, runtime config or device state to
 * decide what to build, most notably the analytics sender, which assembles its config from remote
 * JSON and falls back to fixed defaults.
 */
package ru.telvolin.mtstv.di

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.gson.reflect.TypeToken

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob

import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.epg_domain.repository.TimeZoneRepository
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.metricasdk.KionMetrica
import ru.telvolin.metricasdk.config.Environment
import ru.telvolin.metricasdk.config.KMConfig
import ru.telvolin.metricasdk.config.NetworkConfig
import ru.telvolin.metricasdk.config.RetryConfig
import ru.telvolin.metricasdk.config.SenderTriggerConfig
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.channelrow.ChannelRowApi
import ru.telvolin.mtstv.common.RealAppVersionProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.dom.PartnerPromocodeProvider
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerImpl
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerProvider
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerStub
import ru.telvolin.mtstv.common.media.tv.TvOttPlayContentManager
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.live_mode.LiveOttModeConfig
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.settings.ChannelSearchActivityProviderDummy
import ru.telvolin.mtstv.data.TvSaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.dom.TvAppOfflineScreensaverConfig
import ru.telvolin.mtstv.dom.TvAppPagesProvider
import ru.telvolin.mtstv.dom.promo.TvAppGetAutoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiChannelPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.kion_metrica.KionMetricaConfigParamsFromRemote
import ru.telvolin.mtstv.kion_metrica.KionMetricaConfigProvider
import ru.telvolin.mtstv.kion_metrica.KionMetricaSenderImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.ui.LauncherStartIntentProviderTvAppImpl
import ru.telvolin.mtstv.ui.appupdate.InAppUpdateViewModel
import ru.telvolin.mtstv.ui.deeplinks.DeepLinkController
import ru.telvolin.mtstv.ui.deeplinks.PendingDeeplinkCache
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.device.OemDeviceInfoProvider
import ru.elsavo.common_api.dom.StubAdbEnabledUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceSerialUseCaseImpl
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.data.repo.CurrentEpgCategoryRepoImpl
import ru.elsavo.huawei_api.dom.interaction.stb_register.DeauthorizeOnTvhError
import ru.elsavo.huawei_api.domain.usecase.GetPlatformChannelsChangedUseCaseImpl
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.OttChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

import timber.log.Timber

/**
 * Has the shape of a Koin definition lambda `(Scope, ParametersHolder) -> Any?`, so an instance
 * can be registered directly as a definition; the `classId` given at construction fixes which
 * object it produces on every call.
 */
class TvAppModuleDefinition(val classId: Int): Function2<Scope, ParametersHolder, Any?> {
    /**
     * Dispatches on `classId` only, passing the scope and parameters through unchanged; a factory
     * that needs none of them simply ignores them.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (classId) {
            1 -> createInAppUpdateViewModel(p1, p2)
            2 -> createChannelSearchActivityProvider(p1, p2)
            // Cases are matched by value, so their written order does not matter; any id outside
            // 0–23, such as 24 or -1, falls to the `else` branch and yields an `OttChannelRepo`.
            0 -> createDeepLinkController(p1, p2)
            3 -> createDeauthorizeOnTvhError(p1, p2)
            4 -> createLiveOttModeConfig(p1, p2)
            5 -> createAdbEnabledUseCase(p1, p2)
            6 -> createAutoSubscriptionUseCase(p1, p2)
            7 -> createPlayContentManager(p1, p2)
            8 -> createPlayerView(p1, p2)
            9 -> createDeviceSerialUseCase(p1, p2)
            10 -> createMgwChannelsConfigManager(p1, p2)
            11 -> createOfflineScreensaverConfig(p1, p2)
            12 -> createPagesProvider(p1, p2)
            13 -> createUserAgentProvider(p1, p2)
            14 -> createPartnerPromocodeProvider(p1, p2)
            15 -> createLauncherStartIntentProvider(p1, p2)
            16 -> createDeepLinkHandler(p1, p2)
            17 -> createMgwLinkMapper(p1, p2)
            18 -> createKionMetricaSender(p1, p2)
            19 -> createCurrentEpgCategoryRepo(p1, p2)
            20 -> createAppVersionProvider(p1, p2)
            21 -> createDeviceIdProvider(p1, p2)
            22 -> createSaveIptvChannelsToTifUseCase(p1, p2)
            23 -> createPlatformChannelsChangedUseCase(p1, p2)
            else -> createOttChannelRepo(p1, p2)
        }
    }

    fun createInAppUpdateViewModel(factory: Scope, it: ParametersHolder) = InAppUpdateViewModel(factory.get<HuaweiLocalStorage>(), factory.get<ResourcesDelegate>())

    fun createChannelSearchActivityProvider(factory: Scope, it: ParametersHolder) = ChannelSearchActivityProviderDummy()

    /**
     * Each dependency is resolved from the same scope, so every collaborator must already be
     * defined there or `get` throws when the controller is requested.
     */
    fun createDeepLinkController(factory: Scope, it: ParametersHolder) = DeepLinkController(factory.get<ChannelRowApi>(), factory.get<HuaweiProfilesRepo>(), factory.get<DeepLinkHandler>(), factory.get<AnalyticService>(), factory.get<MgwLinkMapper>(), factory.get<PendingDeeplinkCache>())

    fun createDeauthorizeOnTvhError(factory: Scope, it: ParametersHolder) = DeauthorizeOnTvhError(factory.get<HuaweiApi>())

    fun createLiveOttModeConfig(factory: Scope, it: ParametersHolder) = LiveOttModeConfig()

    fun createAdbEnabledUseCase(factory: Scope, it: ParametersHolder) = StubAdbEnabledUseCase()

    fun createAutoSubscriptionUseCase(factory: Scope, it: ParametersHolder) = TvAppGetAutoSubscriptionUseCase(factory.get<GetPromoSubscriptionUseCase>(), factory.get<PartnerPromocodeProvider>())

    fun createPlayContentManager(factory: Scope, it: ParametersHolder) = TvOttPlayContentManager(factory.get<HuaweiPlayChannelUseCase>(), factory.get<HuaweiGuestUseCase>(), factory.get<HuaweiChannelPurchaseUseCase>())

    /**
     * Unlike the other factories, this one builds from the parameters passed at the injection
     * call, so each request gets a view bound to the caller's own `Context`.
     */
    fun createPlayerView(factory: Scope, it: ParametersHolder): TvOttPlayerView {
        // The context is a required parameter, the attribute set is optional
        val context = it.getOrNull<Context>()
            ?: throw DefinitionParameterException("No value found for type '" + Context::class.java.name + '\'')
        // When no `AttributeSet` was passed, `getOrNull` yields null and the view is constructed
        // without attributes.
        return TvOttPlayerView(context, it.getOrNull<AttributeSet>())
    }

    fun createDeviceSerialUseCase(factory: Scope, it: ParametersHolder) = GetDeviceSerialUseCaseImpl()

    /**
     * Picks the implementation at creation time from a config flag, so a later change to the flag
     * affects only objects created after it.
     */
    fun createMgwChannelsConfigManager(factory: Scope, it: ParametersHolder) : Any {
        val provider = factory.get<MgwChannelsConfigManagerProvider>()
        // The cast assumes the provider holds a `ConfigParameterProviderImpl`;
        // `toBooleanStrictOrNull` accepts only exactly "true" or "false", so "TRUE", "1" or an
        // empty value all become null and then false.
        val enabled = (provider.configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("player_is_mediavitrina_analytics_enabled")
            .toBooleanStrictOrNull() ?: false
        // With the flag on, the real manager gets the provider's channels use case; otherwise a
        // stub is returned.
        return if (enabled) MgwChannelsConfigManagerImpl(provider.mgwGetChannelsUseCase) else MgwChannelsConfigManagerStub()
    }

    fun createOfflineScreensaverConfig(factory: Scope, it: ParametersHolder) = TvAppOfflineScreensaverConfig()

    fun createPagesProvider(factory: Scope, it: ParametersHolder) = TvAppPagesProvider()

    fun createUserAgentProvider(factory: Scope, it: ParametersHolder) = UserAgentProvider(factory.get<AppVersionProvider>())

    fun createPartnerPromocodeProvider(factory: Scope, it: ParametersHolder) = PartnerPromocodeProvider(factory.get<DevicePartnerRepo>(), factory.get<ConfigParameterProvider>())

    fun createLauncherStartIntentProvider(factory: Scope, it: ParametersHolder) = LauncherStartIntentProviderTvAppImpl()

    /**
     * A functional-interface lambda with an empty body, so calling the handler with any deep link
     * does nothing.
     */
    fun createDeepLinkHandler(factory: Scope, it: ParametersHolder) = DeepLinkHandler { }

    /**
     * Here `it` is the lambda's own argument, which shadows the `ParametersHolder` parameter, so
     * the mapper returns every link unchanged.
     */
    fun createMgwLinkMapper(factory: Scope, it: ParametersHolder) = MgwLinkMapper { it }

    /**
     * Builds one scope shared by the config provider and the sender, computes device flags, turns
     * the remote JSON config into a `KMConfig` or uses defaults, and then wires everything into
     * the sender.
     */
    fun createKionMetricaSender(factory: Scope, it: ParametersHolder): KionMetricaSenderImpl {
        // Supervised scope on the single-parallelism IO dispatcher that is never cancelled
        val baseContext: CoroutineContext = factory.get<SingleParallelismIoDispatcher>()
        // `NonCancellable` is a `Job` element and comes last in the sum, so it is the job this
        // scope ends up with.
        val coroutineScope = CoroutineScope(baseContext + SupervisorJob() + NonCancellable)
        val oemDeviceInfoProvider = factory.get<OemDeviceInfoProvider>()
        // The same scope is handed to the sender below, so work launched by both runs on the one
        // dispatcher.
        val configProvider = KionMetricaConfigProvider(coroutineScope, oemDeviceInfoProvider, false, factory.get<GetSubscriberIdUseCase>())
        val context = factory.androidContext()
        // Passed to the sender as a plain flag; it is computed once, when this object is created.
        val rooted = CommonUtils.isRooted(factory.androidContext())
        // "1" when running on a TV device, "0" otherwise, null if it cannot be determined
        val isTv: String? = runCatching {
            val uiModeContext = factory.androidContext()
            // The mask keeps only the device-type bits, ignoring night-mode bits. For example,
            // uiMode 0x24 masked with 0x0F gives 0x04, which is television, so the result is "1".
            // A value of 0x11 gives 0x01, so the result is "0". If reading the configuration
            // throws, `runCatching` makes the result null.
            if ((uiModeContext.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) "1" else "0"
        }.getOrNull()
        val deviceIdProvider = factory.get<DeviceIdProvider>()
        val getSubscriberIdUseCase = factory.get<GetSubscriberIdUseCase>()
        val configParameterProvider = factory.get<ConfigParameterProvider>()
        val appContext = factory.get<Context>()
        val remoteConfigProvider = factory.get<RemoteConfigProvider>()
        // This one flag chooses Staging or Production in both the remote-based config and the
        // default config.
        val isDebugOrQa = configProvider.isDebugOrQa
        // Any failure here, whether from a parse error, a null result or a missing nested section
        // that raises a null-pointer error, is caught as a `Throwable`, logged, and turned into
        // null, which selects the defaults below.
        val remoteConfig: KMConfig? = try {
            val json = remoteConfigProvider.getParameter("kion_metrica_config", "")
            val params = runCatching {
                GsonFactory.getGson().fromJson<KionMetricaConfigParamsFromRemote>(json, object : TypeToken<KionMetricaConfigParamsFromRemote>() {}.type)
            }.getOrNull()
            // Gson returns null for input it cannot map, and `runCatching` turns parse exceptions
            // into null as well, so this check is the single point where both cases fail over to
            // the catch block.
            checkNotNull(params) { "Не удается распарсить конфиг" }
            // The argument order mirrors the remote fields. Minute, millisecond and second values
            // are widened to `Long`, and the client config always comes from the local provider,
            // not from the JSON.
            KMConfig(
                if (isDebugOrQa) Environment.Staging else Environment.Production,
                SenderTriggerConfig(params.senderTriggerConfig.batchSize, params.senderTriggerConfig.intervalMinutes.toLong()),
                RetryConfig(params.retryConfig.storageSize, params.retryConfig.batchSize, params.retryConfig.retryIntervalMs.toLong(), params.retryConfig.maxRetries),
                NetworkConfig(params.networkConfig.readTimeoutSeconds.toLong(), params.networkConfig.writeTimeoutSeconds.toLong()),
                configProvider.getClientConfig()
            )
        } catch (e: Throwable) {
            // Only logged, never rethrown, so a bad remote config never stops the sender from
            // being created.
            Timber.e(e)
            null
        }
        // Defaults used when the remote config is missing or invalid
        val config = remoteConfig ?: KMConfig(
            if (isDebugOrQa) Environment.Staging else Environment.Production,
            SenderTriggerConfig(20, 15L),
            RetryConfig(300, 50, 30000L, 5),
            NetworkConfig(10L, 10L),
            configProvider.getClientConfig()
        )
        // Built with the `Context` resolved from the scope, while the sender below receives the
        // one from `androidContext()`.
        val metrica = KionMetrica(appContext, config)
        // The two `false` arguments are fixed here for both the config provider and the sender.
        return KionMetricaSenderImpl(isTv, context, rooted, false, deviceIdProvider, configParameterProvider, factory.get<GetCurrentProfileFlowUseCase>(), coroutineScope, getSubscriberIdUseCase, configProvider, metrica)
    }

    fun createCurrentEpgCategoryRepo(factory: Scope, it: ParametersHolder) = CurrentEpgCategoryRepoImpl()

    fun createAppVersionProvider(factory: Scope, it: ParametersHolder) = RealAppVersionProvider()

    /**
     * Built from the Android context registered with Koin, so it requires `androidContext` to have
     * been set when Koin started.
     */
    fun createDeviceIdProvider(factory: Scope, it: ParametersHolder) = TvDeviceIdProvider(factory.androidContext())

    fun createSaveIptvChannelsToTifUseCase(factory: Scope, it: ParametersHolder) = TvSaveIptvChannelsToTifUseCase()

    /**
     * Combines the channel, lock-flag, favourite-flag and profile repositories; all four must be
     * resolvable in the same scope.
     */
    fun createPlatformChannelsChangedUseCase(factory: Scope, it: ParametersHolder) = GetPlatformChannelsChangedUseCaseImpl(factory.get<HuaweiChannelRepo>(), factory.get<ChannelLockFlagRepository>(), factory.get<HuaweiChannelFavouriteFlagRepo>(), factory.get<HuaweiProfilesRepo>())

    /**
     * Depends on the use case defined under id 23, so requesting this repository also resolves
     * that definition's dependencies.
     */
    fun createOttChannelRepo(factory: Scope, it: ParametersHolder) = OttChannelRepo(factory.get<GetPlatformChannelsChangedUseCase>(), factory.get<TimeZoneRepository>(), factory.get<RegionalizationCommonMapper>())
}
