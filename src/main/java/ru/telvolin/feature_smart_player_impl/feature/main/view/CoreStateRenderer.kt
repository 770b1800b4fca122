/*
 * Rebuilds the playback core whenever the store's core state changes to a new value. An Ivi state
 * gets an IviPlayerClient over an IviMediaProviderImpl and initializes IviSdk once per process. A
 * Platform state gets a PlatformPlayerClient over a VodMediaProvider, configured from experiment,
 * watermark and timing parameters. Both branches first hide the settings panels and dispose the
 * previous client. A provider of the right type is reused, and any other provider is disposed and
 * replaced in the facade. The new client goes to PlayerFacade through initPlayer and playerClient,
 * and the provider then receives analytics info and the media to play. Any other core state leaves
 * the current player untouched.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.valvonex.sdk.IviSdk
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.getAnalyticsConfig
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.feature_smart_player_impl.player.ivi.IviMediaProviderImpl
import ru.telvolin.feature_smart_player_impl.player.ivi.IviSdkInitializer
import ru.telvolin.feature_smart_player_impl.player.platform.VodMediaProvider
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrZero
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType
import ru.telvolin.drateza.ivi_17_version.PlayerFactory
import ru.drateza.ivi_player_client.IviPlayerClient
import ru.drateza.drateza_player.base.PlayList
import ru.drateza.drateza_player.base.PlayableMedia
import ru.drateza.drateza_player.base.RenderersFactoryProvider
import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient
import ru.drateza.drateza_player.platform_impl.PlatformPlayerParameters
import ru.drateza.drateza_player.watermark.WatermarkParams
import ru.drateza.drateza_player.watermark.WatermarkType
import timber.log.Timber

/**
 * Holds no player objects of its own: every provider and client it creates is stored in
 * PlayerFacade, so the next render finds and disposes them there.
 */
internal class CoreStateRenderer(
    private val facade: PlayerFacade,
) : ViewRenderer<PlayerViewState> {

    /**
     * Last core state seen. It is null until the first render, so the first model is always
     * handled.
     */
    private var oldValue: PlayerCoreState? = null

    override fun render(model: PlayerViewState) {
        val newValue = model.coreState
        val oldState = oldValue
        // Updated before the equality check, so the field holds the latest state even when render
        // returns early.
        oldValue = newValue
        // An equal core state returns here, so changes to other parts of PlayerViewState never
        // recreate the player.
        if (oldState != null && newValue == oldState) return

        when (newValue) {
            is PlayerCoreState.Initialized.Ivi -> {
                facade.movieStorySettingsController.hide()
                facade.settingsController.hide()
                // The previous client is disposed before a new one is built, so at most one client
                // is live for the facade.
                facade.playerClient?.dispose()
                val currentProvider = facade.mediaProvider
                // The provider is reused only if it is already an IviMediaProviderImpl. Otherwise
                // the old one, for example a VodMediaProvider left by a Platform state, is
                // disposed, and the new one is stored in the facade and bound through
                // applyBindings.
                val mediaProvider = if (currentProvider is IviMediaProviderImpl) {
                    currentProvider
                } else {
                    currentProvider?.dispose()
                    IviMediaProviderImpl(
                        huaweiLangUseCase = facade.huaweiLangUseCase,
                        logger = facade.logger,
                    ).also {
                        facade.mediaProvider = it
                        facade.applyBindings(it)
                    }
                }

                // Analytics info is assigned before the playable media is handed to the provider.
                mediaProvider.currentAnalyticsInfo = PlayerFacade.getAnalyticsInfo(newValue.getAnalyticsConfig())

                // In this branch the media reaches the provider before the client is created. The
                // Platform branch does it the other way round.
                mediaProvider.playableMediaInternal.postValue(newValue.iviPlayableMedia)

                // Locking on IviSdkInitializer.INSTANCE keeps two renders from running IviSdk.init
                // together. The flag is set only after init returns, so if init throws, a later
                // Ivi state tries again.
                synchronized(IviSdkInitializer.INSTANCE) {
                    if (!IviSdkInitializer.isInitialized) {
                        IviSdk.init(facade.activity)
                        IviSdkInitializer.isInitialized = true
                    }
                }

                // A new client, with a new PlayerFactory, is created for every distinct Ivi state.
                // It shares the facade's logger, ad listener, state manager and statistics
                // manager.
                val playerClient = IviPlayerClient(
                    mediaProvider = mediaProvider,
                    logger = facade.logger,
                    adListener = facade.adListener,
                    playerStateManager = facade.stateManager,
                    playerFactory = PlayerFactory(facade.logger),
                    statisticsManager = facade.statisticsManager,
                )

                // The client goes through initPlayer before it is stored as playerClient and
                // before the default controllers open.
                facade.initPlayer(playerClient)
                facade.playerClient = playerClient
                facade.openDefaultControllers()
            }

            is PlayerCoreState.Initialized.Platform -> {
                facade.movieStorySettingsController.hide()
                facade.settingsController.hide()
                // Unlike the Ivi branch, the old client is told its surface is gone before it is
                // disposed.
                facade.playerClient?.onSurfaceDestroyed()
                facade.playerClient?.dispose()
                // With an avodKey, only the ad controller is enabled at this point. Without one,
                // the default controllers open even before the client exists.
                if (newValue.avodKey == null) {
                    facade.openDefaultControllers()
                } else {
                    facade.enableOnlyAdController()
                }
                val currentProvider = facade.mediaProvider
                // The same reuse rule as the Ivi branch, with VodMediaProvider as the kept type.
                // Switching from Ivi to Platform disposes the IviMediaProviderImpl.
                val mediaProvider = if (currentProvider is VodMediaProvider) {
                    currentProvider
                } else {
                    currentProvider?.dispose()
                    VodMediaProvider(
                        huaweiLangUseCase = facade.huaweiLangUseCase,
                        logger = facade.logger,
                    ).also {
                        facade.mediaProvider = it
                        facade.applyBindings(it)
                    }
                }

                val experimentConfig = facade.playerExperimentProvider.configParameterProvider
                // The config value is read with "0" as its default for a missing parameter. The
                // flag also needs the device partner type to be PartnerType.Sber; for any other
                // partner it is false.
                val isPrioritizeTimeOverSizeThresholds = experimentConfig
                    .getConfigParameter("player_create_player_facade_with_is_prioritize_time_over_size_thresholds", "0")
                    .toBooleanByOneOrZero() && facade.devicePartner.type is PartnerType.Sber
                Timber.d("isPrioritizeTimeOverSizeThresholds = $isPrioritizeTimeOverSizeThresholds")

                val watermarkConfig = facade.watermarkParams.configParameterProvider
                // toBooleanStrictOrNull accepts only the exact text "true" or "false". Any other
                // value, such as "True" or "1", gives null and falls back to false, which means no
                // watermark.
                val watermarkParams = if (
                    watermarkConfig.getConfigParameter("player_watermark_mvp_enabled")
                        .toBooleanStrictOrNull() ?: false
                ) {
                    // The three numbers are parsed only when the watermark is enabled, and toInt
                    // or toLong throws NumberFormatException on non-numeric text. The period stays
                    // in seconds while the duration is converted: a show_duration of "5" becomes
                    // 5000 ms.
                    WatermarkParams(
                        watermarkType = WatermarkType.TV,
                        transparency = watermarkConfig
                            .getConfigParameter("player_watermark_mvp_alpha").toInt(),
                        showPeriodSec = watermarkConfig
                            .getConfigParameter("player_watermark_mvp_show_period").toLong(),
                        // configured in seconds
                        showDurationMs = watermarkConfig
                            .getConfigParameter("player_watermark_mvp_show_duration").toLong() * 1000,
                    )
                } else {
                    null
                }

                val timingConfig = facade.timingConfig
                // A DRM provider is passed only for encrypted content. The timing scheme falls
                // back to the DASH UTC http-iso URN when the parameter is missing. The two boolean
                // experiments use Kotlin's toBoolean, which is true only for "true" in any letter
                // case and false for the "false" default.
                val playerClient = PlatformPlayerClient(
                    activity = facade.activity,
                    drmProvider = if (newValue.isEncrypted) facade.drmProviderImpl else null,
                    mediaProvider = mediaProvider,
                    bandwidthMeterFactory = facade.bandwidthMeterFactory,
                    securityLevelRepository = facade.securityLevelRepository,
                    userAgentTypeString = facade.getDeviceType.getUserAgentType().value,
                    parameters = PlatformPlayerParameters(
                        timingScheme = timingConfig.configParameterProvider
                            .getConfigParameter("player_timing_scheme", "urn:mpeg:dash:utc:http-iso:2014"),
                        timingValue = timingConfig.getTiming(),
                        watermarkParams = watermarkParams,
                        isPrioritizeTimeOverSizeThresholds = isPrioritizeTimeOverSizeThresholds,
                        isUseExpForkDataSouse = experimentConfig
                            .getConfigParameter("player_data_loading_use_fork_data_source_key", "false").toBoolean(),
                        isUseHttpMediaDrmCallbackWithLogs = experimentConfig
                            .getConfigParameter("player_drm_is_use_http_media_drm_callback_with_logs", "false").toBoolean(),
                    ),
                    playerStateManager = facade.stateManager,
                    logger = facade.logger,
                    adaptiveTrackSelectionFactory = facade.adaptiveTrackSelectionFactory,
                    adListener = facade.adListener,
                    mediaTracksExtractor = facade.mediaTracksExtractor,
                    bandwidthConfig = facade.bandwidthConfig,
                    bandwidthManager = facade.bandwidthManager,
                    statisticsManager = facade.statisticsManager,
                    renderersFactoryProvider = RenderersFactoryProvider(
                        context = facade.activity,
                        logger = facade.logger
                    )
                )

                // The client is installed before analytics info and media are set on the provider.
                facade.initPlayer(playerClient)
                facade.playerClient = playerClient
                mediaProvider.currentAnalyticsInfo =
                    PlayerFacade.getAnalyticsInfo(newValue.getAnalyticsConfig())
                // A single-item playlist with id "0", the VOD's play URL and the avodKey.
                // continueWatchingSecond is converted to milliseconds, so a value of 90 becomes
                // 90000. The remaining numbers and flags are passed as zero and false.
                mediaProvider.playableMediaInternal.value = PlayList(
                    PlayableMedia(
                        "0",
                        newValue.playVodEntity.playURL,
                        newValue.avodKey,
                        0L,
                        newValue.vod.continueWatchingSecond * 1000,
                        0L,
                        0L,
                        0L,
                        0L,
                        false,
                        false,
                    )
                )
                // post queues the focus request on the frame's message queue, so it runs after the
                // work of the current render has finished.
                facade.playerFrame.post { facade.playerFrame.requestFocus() }
            }

            else -> Unit
        }
    }
}
