/*
 * Wraps one PlayerCore for a player screen, forwarding playback commands to it and lazily building
 * the UI controllers and core event listeners that all report through the single eventListener
 * callback. initPlayer hands those controllers and listeners to the core, attaches it to
 * playerFrame, ties it to the activity lifecycle and starts playback. applyBindings forwards a
 * MediaProvider's track LiveData to the same callback. eventListener has to be assigned before any
 * controller or listener is first read, because each lazy block passes the callback's value at
 * creation time. getAnalyticsInfo turns a VodAnalyticsConfig into the core's analytics payload.
 */
package ru.telvolin.feature_smart_player_impl.player

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.inject
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.PlayerNerdsSwitcher
import ru.telvolin.feature_smart_player_impl.domain.GetWatermarkParams
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoController
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.VodAnalyticsConfig
import ru.telvolin.feature_smart_player_impl.feature.main.ui.listener.AutoPlayListener
import ru.telvolin.feature_smart_player_impl.feature.main.ui.listener.CommonPlayerEventListener
import ru.telvolin.feature_smart_player_impl.feature.main.ui.listener.PlayingEventListener
import ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke.SmokingViewController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.AvodController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.MovieStorySettingsController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.PlayerChaptersController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.PlayerMainController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.PlayerSubtitlesController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.SettingsController
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.PlayerUI3Manager
import ru.telvolin.feature_smart_player_impl.player.platform.DrmProviderImpl
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.media.dash.PlayerTimingConfig
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.drateza.ivi_player_client.IviStateWorker
import ru.drateza.drateza_player.PlayerCore
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreVodData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreVodSerialData
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaProvider
import ru.drateza.drateza_player.base.PlayableInfoAnalytics
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.base.PlayerListener
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.info.PlayerInfoViewController
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepository
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import java.util.Locale

/**
 * Implements PlayerListener by delegating each playback call straight to playerCore;
 * playerNerdsSwitcher is a plain constructor parameter and is not kept as a property.
 */
class PlayerFacade(
    internal val watermarkParams: GetWatermarkParams,
    internal val huaweiLangUseCase: HuaweiLanguagesUseCase,
    internal val drmProviderImpl: DrmProviderImpl,
    internal val securityLevelRepository: SecurityLevelRepository,
    internal val timingConfig: PlayerTimingConfig,
    internal val activity: FragmentActivity,
    internal val playerFrame: ViewGroup,
    internal val playerCore: PlayerCore,
    internal val playerExperimentProvider: PlayerExperimentProvider,
    internal val devicePartner: DevicePartnerRepo,
    internal val getDeviceType: GetDeviceType,
    private val playerUI3Manager: PlayerUI3Manager,
    playerNerdsSwitcher: PlayerNerdsSwitcher,
    internal val bandwidthConfig: BandwidthRemoteConfigGetter,
    internal val bandwidthManager: BandwidthManager,
    internal val bandwidthMeterFactory: BandwidthMeterFactory,
    internal val statisticsManager: PlayerStatisticsManager,
) : PlayerListener {

    /**
     * Starts as a no-op, so events raised before assignment are dropped. Controllers and listeners
     * below receive the function value when first built, so reassigning it later does not reach
     * ones already created.
     */
    internal var eventListener: (PlayerView.Event) -> Unit = {}

    override fun playFromStart() = playerCore.playFromStart()

    override fun play() = playerCore.play()

    override fun pause() = playerCore.pause()

    override fun fetchProgress() = playerCore.fetchProgress()

    /**
     * Both arguments pass through unchanged; the core decides what showThumbnails does during the
     * seek.
     */
    override fun seekToPosition(position: Long, showThumbnails: Boolean) {
        playerCore.seekToPosition(position, showThumbnails)
    }

    /**
     * lazy(NONE) does no locking, so every lazy property here must first be read from a single
     * thread, the one that drives the activity's views.
     */
    internal val mainController: PlayerMainController by lazy(NONE) {
        PlayerMainController(
            playerUI3Manager,
            activity,
            eventListener
        )
    }

    internal val settingsController: SettingsController by lazy(NONE) {
        SettingsController(
            activity,
            eventListener
        )
    }
    internal val subtitlesController: PlayerSubtitlesController by lazy(NONE) {
        PlayerSubtitlesController(
            activity
        )
    }
    internal val movieStorySettingsController: MovieStorySettingsController by lazy(NONE) {
        MovieStorySettingsController(
            activity,
            eventListener
        )
    }
    internal val chaptersController: PlayerChaptersController by lazy(NONE) {
        PlayerChaptersController(
            activity,
            eventListener
        )
    }
    /**
     * Private and built only for initPlayer's controller list; the boolean is passed through as
     * given.
     */
    private val playerInfoViewController: PlayerInfoViewController by lazy(NONE) {
        PlayerInfoViewController(
            activity,
            false
        )
    }
    internal val additionalInfoController: AdditionalInfoController by lazy(NONE) {
        AdditionalInfoController(
            activity,
            eventListener
        )
    }

    // Core event listeners
    private val autoPlayListener: AutoPlayListener by lazy(NONE) {
        AutoPlayListener(
            eventListener
        )
    }
    /**
     * Gets a reference to currentPosition rather than a value, so the listener reads the core's
     * live position each time it asks, and may get null when the core reports none.
     */
    private val playingEventListener: PlayingEventListener by lazy(NONE) {
        PlayingEventListener(
            eventListener,
            ::currentPosition
        )
    }
    /**
     * Internal because enableOnlyAdController switches it on while the main controller is switched
     * off.
     */
    internal val avodController: AvodController by lazy(NONE) {
        AvodController(
            eventListener
        )
    }
    private val commonPlayerEventListener: CommonPlayerEventListener by lazy(NONE) {
        CommonPlayerEventListener(
            eventListener
        )
    }

    /**
     * Unlike the other controllers it also takes playerFrame, and initPlayer hands it to the core
     * as an event listener, not as a controller.
     */
    internal val smokingViewController: SmokingViewController by lazy(NONE) {
        SmokingViewController(activity, playerFrame, eventListener)
    }

    override fun currentPosition(): Long? = playerCore.currentPosition()

    override fun onZoom(isZoomIn: Boolean) = playerCore.onZoom(isZoomIn)

    /**
     * Reading chaptersController, mainController and avodController here builds them if they were
     * not built yet, so eventListener must already be set. The chapter buttons are both hidden and
     * deselected so that neither stays visibly selected when they are shown again.
     */
    internal fun enableOnlyAdController() {
        hideControls()
        chaptersController.isEnabled = false
        with(chaptersController.viewBinding) {
            textViewWatchCredits.isVisible = false
            textViewWatchCredits.isSelected = false
            textViewNext.isVisible = false
            textViewNext.isSelected = false
        }
        mainController.isEnableFlag = false
        avodController.isEnableFlag = true
    }

    //Injects
    val logger: Logger by inject(Logger::class.java)
    internal val adListener: AdListener by inject(AdListener::class.java)
    /**
     * inject resolves on first read, so the IviStateWorker given as the Koin parameter is created
     * only when stateManager is first used.
     */
    internal val stateManager: PlayerStateManager by inject(PlayerStateManager::class.java, null) {
        parametersOf(IviStateWorker())
    }
    /**
     * Koin provides the track selection factory and tracks extractor by type; resolution happens
     * on first read, not at construction.
     */
    internal val adaptiveTrackSelectionFactory: ExoTrackSelection.Factory by inject(ExoTrackSelection.Factory::class.java)
    internal val mediaTracksExtractor: MediaTracksExtractor by inject(MediaTracksExtractor::class.java)

    var playerClient: PlayerClient? = null
    var mediaProvider: MediaProvider? = null

    fun initPlayer(playerClient: PlayerClient) {
        // Listing the controllers reads every lazy property, creating all of them at once with the
        // current eventListener.
        val controllers = listOf(
            mainController,
            settingsController,
            subtitlesController,
            movieStorySettingsController,
            chaptersController,
            avodController,
            additionalInfoController,
            playerInfoViewController
        )
        val eventListeners = listOf(
            autoPlayListener,
            playingEventListener,
            commonPlayerEventListener,
            smokingViewController
        )
        // The core receives the client with both lists before it is attached to the view, so it
        // has its controllers when attachToView builds the layout.
        playerCore.preparePlayer(
            playerClient,
            controllers,
            eventListeners
        )
        // The focus call below relies on attachToView having left a child at index 1 of
        // playerFrame.
        playerCore.attachToView(playerFrame)
        // Focus the player overlay added to the frame
        playerFrame.getChildAt(1).requestFocus()
        // Registers the core as a lifecycle observer, so the activity's lifecycle events reach it
        // from here on; play is then called directly, without waiting for a lifecycle event.
        activity.lifecycle.addObserver(playerCore)
        playerCore.play()
    }

    /**
     * Reports the tracks of [mediaProvider] to the store while the activity lives: the available
     * subtitle and audio tracks and the ones the client selected.
     */
    internal fun applyBindings(mediaProvider: MediaProvider) {
        // Observers are bound to the activity, so LiveData removes them when it is destroyed.
        // Calling this twice for the same provider adds a second set of observers and each event
        // is sent twice.
        with(mediaProvider) {
            availableSubtitles.observe(activity) { eventListener(PlayerView.Event.SubtitlesAvailable(it)) }
            availableLanguages.observe(activity) { eventListener(PlayerView.Event.AudioTracksAvailable(it)) }
            // A null current track is skipped, so clearing a subtitle or audio selection sends no
            // event; only non-null selections reach the store.
            currentSubtitleTrack.observe(activity) { track -> track?.let { eventListener(PlayerView.Event.SubtitleSelected(it)) } }
            currentAudioTrack.observe(activity) { track -> track?.let { eventListener(PlayerView.Event.AudioTrackSelected(it)) } }
        }
    }

    internal fun openDefaultControllers() {
        // post queues the call on the frame's message queue, so the main controller opens after
        // the work already pending there instead of immediately.
        playerFrame.post {
            mainController.openPlayerControllerByTag(mainController.tag)
        }
    }

    /** Releases the player core (client, receivers, media session); a second call does nothing. */
    fun destroy() = playerCore.onDestroy()

    /**
     * Only the main controller is hidden; other controllers keep their state.
     */
    internal fun hideControls() {
        mainController.hide()
    }

    companion object {
        @JvmStatic
        internal fun getAnalyticsInfo(config: VodAnalyticsConfig): PlayableInfoAnalytics? {
            val data: CoreContentData = when (config.playbackContentType) {
                // Missing season or episode numbers become "0": with seasonNumber null and
                // episodeNumber 3 the data carries "0" and "3".
                PlaybackContentType.SERIES -> CoreVodSerialData(
                    config.contentGlobalId ?: "",
                    config.contentProvider.name.lowercase(Locale.ROOT),
                    (config.seasonNumber ?: 0).toString(),
                    (config.episodeNumber ?: 0).toString()
                )
                // Trailer, movie and kinostories share the plain VOD data, which has no season or
                // episode fields.
                PlaybackContentType.TRAILER,
                PlaybackContentType.MOVIE,
                PlaybackContentType.KINOSTORIES -> CoreVodData(
                    config.contentGlobalId ?: "",
                    config.contentProvider.name.lowercase(Locale.ROOT)
                )
                else -> return null
            }
            // A null playUrl is sent as an empty string; the type name comes from lowercaseName of
            // the content type.
            return PlayableInfoAnalytics(
                config.playbackContentType.lowercaseName,
                config.contentId,
                config.contentName,
                data,
                config.playUrl ?: ""
            )
        }
    }
}
