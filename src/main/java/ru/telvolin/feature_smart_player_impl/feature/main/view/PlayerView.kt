/*
 * Player screen view: it renders PlayerViewState through a fixed list of sub-renderers and turns
 * callbacks from the root layout and from PlayerFacade into dispatched Events. As a (PlayerLabel)
 * -> Unit, it also carries out the store's one-shot labels by driving PlayerFacade, the router,
 * dialogs and toasts. The first init block wires the layout callbacks, and the renderer property
 * is then built once. The second init block routes facade events through dispatch.
 * NextVodDetailsRenderer calls showNextDetails to switch between the next-VOD poster and normal
 * controls. updateVodDetailsFragment reports the content to play next as the hosting activity's
 * result.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.core.utils.diff
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.model.AdUrl
import com.google.ads.interactivemedia.v3.api.AdError
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.VodCardAdapter
import ru.telvolin.feature_smart_player_impl.feature.main.store.NextVodDetailsShowedState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.ui.BackgroundLoadListener
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodAutoplayMotionLayout
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.fragment.AutoplayDialogFragment
import ru.telvolin.mtstv.common.media.TrailerPlayerDetachHandler
import ru.telvolin.mtstv.common.series.details.PurchaseEventCallback
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.utils.showCustomToast
import ru.telvolin.mtstv.core.view_utils.GlideApp
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodTypeForUi
import ru.terrakok.cicerone.Router
import timber.log.Timber

internal class PlayerView(
    private val root: VodAutoplayMotionLayout,
    val playerFacade: PlayerFacade,
    private val fragment: Fragment,
    private val router: Router,
    private val purchaseEventCallback: PurchaseEventCallback,
    private val playerPinChecker: PlayerPinChecker,
    private val detailsScreenStarter: DetailsScreenStarter,
) : BaseMviView<PlayerViewState, PlayerView.Event>(), (PlayerLabel) -> Unit {

    /**
     * What the player's controllers, core listeners and this view report; PlayerController turns
     * them into store intents.
     */
    sealed interface Event {
        object PrerollEnded : Event
        object ContentEnded : Event
        object SplashShowed : Event
        object SplashHidden : Event
        /**
         * Sent by the root's next-VOD button and when the next-VOD poster fails to load in
         * showNextDetails.
         */
        object PlayNextVod : Event
        /**
         * Sent by the root layout's sendPlayerButtonShow callback.
         */
        data class PlayerButtonShown(val button: PlayerButton) : Event
        /** A card of the actors' or similar titles' row came into view. */
        data class CardShown(val info: CardTrackingInfo) : Event
        /**
         * Sent only when the PIN dialog from ShowEnterPinDialogAndRetry succeeds.
         */
        object RetryAfterPinEntered : Event
        /**
         * Sent by ShowSmoke only when it actually shows the smoking view, not when it just
         * refreshes the hide timer.
         */
        object SmokingShown : Event
        data class OnNextVodButtonClicked(val isAuto: Boolean) : Event
        /**
         * Sent by the root layout's sendPlayerButtonClick callback with the clicked button and the
         * autoplay flag.
         */
        data class BtnClickAnalytics(val button: PlayerButton, val isAutoPlay: Boolean) : Event

        // ads
        object AvodStarted : Event
        object AvodSkipped : Event
        object AvodEnded : Event
        data class AvodErrorEvent(val error: AdError) : Event
        data class AdGroupsUpdated(val points: List<AdUrl>) : Event

        // playback reported by the core
        object OnPlayerPlay : Event
        object OnPlayerPause : Event
        object OnPlayerStop : Event
        object OnPlayerSeek : Event
        object SeekComplete : Event
        data class OnPlayerPauseAtPosition(val currentPosition: Long) : Event
        data class OnPlayerBuffering(val isBuffering: Boolean) : Event
        data class OnPlayerError(val exception: Exception) : Event
        object OnViewResumed : Event
        object OnViewPaused : Event

        // tracks of the media provider
        data class SubtitlesAvailable(val tracks: List<MediaLanguageTrack>?) : Event
        data class AudioTracksAvailable(val tracks: List<MediaLanguageTrack>?) : Event
        data class SubtitleSelected(val track: MediaLanguageTrack) : Event
        data class AudioTrackSelected(val track: MediaLanguageTrack) : Event

        // keys on the main controls
        object MoveLeft : Event
        object MoveRight : Event
        object MoveUp : Event
        object MoveDown : Event
        object ClickOnControls : Event
        object TogglePlay : Event
        object SeekKeyReleased : Event

        // keys in the settings and movie-story panels
        object UpEvent : Event
        object DownEvent : Event
        object EnterEvent : Event
        object CenterEvent : Event
        object PreNextButton : Event
        object NextButton : Event
        data class NextSeriesClicked(val isAuto: Boolean) : Event
        object MovieStorySettingsUp : Event
        object MovieStorySettingsDown : Event
        object MovieStorySettingsEnter : Event
        object MovieStorySettingsDpadCenter : Event
        object MovieStorySettingsResumed : Event
        object MovieStorySettingsHidden : Event
    }

    /**
     * Runs before context and renderer are initialized, because Kotlin runs property initializers
     * and init blocks in source order. The callbacks only capture dispatch and router here.
     */
    init {
        root.apply {
            // Gives focus back to the player root when key events are attached to the player
            // again.
            attachKeyEvents = {
                root.findViewById<FrameLayout>(R.id.playerRoot).requestFocus()
            }
            detachKeyEvents = TrailerPlayerDetachHandler(this)
            onNextVodButtonClick = {
                dispatch(Event.PlayNextVod)
            }
            // The cross button leaves the player screen through the router.
            onCrossVodButtonClick = {
                router.exit()
            }
            sendPlayerButtonClick = { button, isAutoPlay ->
                dispatch(Event.BtnClickAnalytics(button, isAutoPlay))
            }
            sendPlayerButtonShow = { button ->
                dispatch(Event.PlayerButtonShown(button))
            }
        }
    }

    private val context: Context = root.context

    /**
     * Built once. On every model, the sub-renderers run in list order, starting with
     * CoreStateRenderer.
     */
    override val renderer: ViewRenderer<PlayerViewState> = run {
        // The loader is looked up once, when the renderer is built.
        val loaderView = root.findViewById<ProgressBar>(R.id.loader)
        val renderers = listOf(
            CoreStateRenderer(playerFacade),
            diff<PlayerViewState> {
                diff(get = PlayerViewState::subtitlesTracks, set = { tracks ->
                    with(playerFacade.settingsController) {
                        subtitleTracksAdapter.currentItems = tracks
                        subtitleTracksAdapter.notifyDataSetChanged()
                        // The subtitles panel shows only when at least one track exists; an empty
                        // list hides it.
                        viewBinding.subtitlesPanel.isVisible = tracks.isNotEmpty()
                    }
                })
                diff(get = PlayerViewState::audioTracks, set = { tracks ->
                    with(playerFacade.settingsController) {
                        audioTracksAdapter.currentItems = tracks
                        audioTracksAdapter.notifyDataSetChanged()
                        viewBinding.audioTracksPanel.isVisible = tracks.isNotEmpty()
                    }
                })
                // The chapters controller renders its own sub-state directly.
                diff(get = PlayerViewState::chaptersControlViewState, set = playerFacade.chaptersController::render)
                diff(get = PlayerViewState::showLoading, set = { loaderView.isVisible = it })
            },
            MovieStoriesRootSettingRenderer(playerFacade),
            MovieStoriesSettingsRenderer(playerFacade),
            NextVodDetailsRenderer(this@PlayerView),
        )
        object : ViewRenderer<PlayerViewState> {
            override fun render(model: PlayerViewState) = renderers.forEach { it.render(model) }
        }
    }

    init {
        // Runs after the renderer exists, so every event the facade reports from here on goes
        // through this view's dispatch.
        playerFacade.eventListener = ::dispatch
    }

    override fun invoke(label: PlayerLabel) {
        when (label) {
            is PlayerLabel.ShowPlayerErrorToast -> Toast(context).apply {
                showCustomToast(context.getString(R.string.player_error_default), context, 380)
            }.show()

            is PlayerLabel.ShowUnsupportedDrmToast -> Toast(context).apply {
                showCustomToast(context.getString(R.string.unsupported_drm_exception), context, 380)
            }.show()

            is PlayerLabel.ShowEnterPinDialogAndRetry -> {
                // On success the store is asked to retry playback; on cancel the user leaves the
                // player.
                playerPinChecker.showPinDialogRegularParentalControl(
                    fragment.parentFragmentManager,
                    context,
                    context.getString(R.string.pin_changed_title),
                    null,
                    onSuccess = { dispatch(Event.RetryAfterPinEntered) },
                    onCancel = { router.exit() }
                )
            }

            PlayerLabel.PlayPlayer -> {
                playerFacade.play()
            }

            PlayerLabel.PauseVod -> {
                playerFacade.pause()
            }

            is PlayerLabel.InitAdditionalInfoController -> {
                // Both rows get new adapters each time this label arrives. They are built from the
                // label's color scheme and parental rating and share the controller's
                // visibilityTracker. The similar-titles row starts unselected.
                with(playerFacade.additionalInfoController) {
                    actorVodsAdapter = VodCardAdapter(label.colorScheme, label.parentControlRating, visibilityTracker)
                    viewBinding.hgvActorVods.adapter = actorVodsAdapter
                    similarVodsAdapter = VodCardAdapter(label.colorScheme, label.parentControlRating, visibilityTracker).apply {
                        setRowSelected(false)
                    }
                    viewBinding.hgvSimilarVods.adapter = similarVodsAdapter
                }
            }

            PlayerLabel.HideAdditionalInfoController -> {
                playerFacade.additionalInfoController.hide()
            }

            PlayerLabel.OpenSettingsController -> {
                // Controllers are opened through the main controller, looked up by the target
                // controller's tag.
                playerFacade.mainController.openPlayerControllerByTag(playerFacade.settingsController.tag)
            }

            PlayerLabel.ShowSettingsHasOnlyBypassFunctionShowcase -> {
                StyledDialogFragment.showByPassDialog(R.string.bypass_enabled_description, fragment, 0)
            }

            is PlayerLabel.SelectAudioTrack -> {
                val audioTrack = label.selectedAudioTrack
                playerFacade.mediaProvider?.selectAudioTrack(audioTrack)
                // With this experiment on, a subtitle track carried in the label is selected
                // together with the audio track. Without the experiment, or with no subtitle track
                // in the label, only the audio changes.
                if (playerFacade.playerExperimentProvider.isAmediatekaForceRuSubtitlesEnabled()) {
                    label.selectedSubtitlesTrack?.let { subtitleTrack ->
                        playerFacade.mediaProvider?.selectSubtitleTrack(subtitleTrack)
                    }
                }
            }

            PlayerLabel.PlayFromStart -> {
                playerFacade.playFromStart()
            }

            is PlayerLabel.SelectSubtitlesTrack -> {
                val subtitles = label.selectedTrack
                // A track marked unsupported is ignored, with no message to the user.
                if (subtitles.isSupported) {
                    playerFacade.mediaProvider?.selectSubtitleTrack(subtitles)
                }
            }

            PlayerLabel.OpenMovieStorySettingsController -> {
                playerFacade.mainController.openPlayerControllerByTag(playerFacade.movieStorySettingsController.tag)
            }

            is PlayerLabel.ShowSeasonPurchaseScreen -> {
                // The screen is left before the episode is handed to purchasePublisher; if no
                // publisher is set, only the exit happens.
                router.exit()
                PurchaseEventCallback.purchasePublisher?.invoke(label.episode)
            }

            PlayerLabel.ExitPlayer -> {
                router.exit()
            }

            is PlayerLabel.ExitToNextContentDetails -> {
                // The activity result is set before exiting, so the screen below receives the next
                // content.
                updateVodDetailsFragment(label.vodDetails)
                router.exit()
            }

            is PlayerLabel.UpdateVodDetailsFragment -> {
                updateVodDetailsFragment(label.vodDetails)
            }

            PlayerLabel.ShowSettingsIsNotAvailable ->
                Toast(context).apply {
                    showCustomToast(
                        msg = context.getString(R.string.vod_settings_need_subscription),
                        context = context,
                        tailPadding = 380,
                    )
                }.show()

            PlayerLabel.ShowMovieStoryMessageContentNotFound -> Toast(context).apply {
                showCustomToast(context.getString(R.string.error_episode_not_found), context, 380)
            }.show()

            PlayerLabel.ExitFromMovieStory -> {
                router.exit()
            }

            PlayerLabel.CloseEpisodesDialog -> {
                playerFacade.movieStorySettingsController.hide()
                playerFacade.settingsController.hide()
            }

            // The dialog opens full screen with the positive button focused and the screen kept
            // on, and both buttons dismiss it. The player controls are hidden once it is shown.
            PlayerLabel.ShowAutoplayDialog -> {
                AutoplayDialogFragment.Builder().apply {
                    titleRes = R.string.autoplay_dialog_header
                    positive = R.string.autoplay_dialog_positive_button
                    dismissOnPositive = true
                    negative = R.string.autoplay_dialog_negative_button
                    dismissOnNegative = true
                    isFullscreen = true
                    focusedButton = StyledDialogFragment.Builder.ButtonType.POSITIVE
                    isNeedKeepScreenOn = true
                }.build().showAndSetListener(1, fragment)
                playerFacade.hideControls()
            }

            is PlayerLabel.SwitchDelay -> {
                root.setSwitchDelay(label.delay)
            }

            PlayerLabel.CloseTimeCodesController -> {
                playerFacade.chaptersController.hide()
            }

            is PlayerLabel.OpenMaintenanceScreen -> {
                router.navigateTo(MaintenanceScreen(label.maintenanceMessage))
            }

            // The order is: hide the controls, leave only the ad controller enabled, then resume
            // playback.
            PlayerLabel.CloseMainAndSettingsControllers -> {
                playerFacade.hideControls()
                playerFacade.enableOnlyAdController()
                playerFacade.play()
            }

            // After a preroll, control passes back from the ad controller to the main controller
            // and chapters before the default controllers open.
            PlayerLabel.AutoPlayAfterPreroll -> {
                playerFacade.mainController.isEnableFlag = true
                playerFacade.avodController.isEnableFlag = false
                playerFacade.chaptersController.isEnabled = true
                playerFacade.openDefaultControllers()
            }

            PlayerLabel.ShowMainFirstFocusButton -> {
                playerFacade.openDefaultControllers()
            }

            PlayerLabel.HidePlayerControls -> {
                // The main controller is also disabled, so it stays closed until
                // ShowPlayerControls or a non-Showed next-VOD state enables it again.
                playerFacade.hideControls()
                playerFacade.mainController.isEnableFlag = false
            }
            PlayerLabel.ShowPlayerControls -> {
                // The main controller is enabled before opening, because openDefaultControllers
                // runs with whatever flags are set at that moment.
                playerFacade.mainController.isEnableFlag = true
                playerFacade.openDefaultControllers()
            }

            is PlayerLabel.SetAdditionalInfoPromptDownText -> {
                playerFacade.mainController.viewBinding.textPromptDown.text = label.text
            }

            PlayerLabel.RemoveIviSplash -> {
                val playerRoot = root.findViewById<FrameLayout>(R.id.playerRoot)
                Timber.w("Find ivi's splash")
                // The ivi SDK places its splash inside the second child of the player root
                val intermediate = playerRoot.getChildAt(1)
                // getChildAt returns null when the root has fewer than two children. That case, a
                // child that is not a ViewGroup, or a missing splash layout all leave the views
                // unchanged.
                if (intermediate is ViewGroup) {
                    intermediate.findViewById<FrameLayout>(ru.valvonex.sdk.R.id.splash_layout)?.let { splash ->
                        intermediate.removeView(splash)
                        Timber.w("Ivi's splash found and removed")
                    }
                }
            }

            PlayerLabel.ShowSmoke -> {
                with(playerFacade.smokingViewController) {
                    // When the hide timer is null or no longer active, the view is attached to
                    // playerRoot if it is not there yet, shown with animation and reported once.
                    // It is first removed from any other parent, because a View can have only one
                    // parent and addView throws otherwise. updateHideTimer is called in every
                    // case, also when the smoke is already showing.
                    if (timerJob?.isActive != true) {
                        if (playerRoot.indexOfChild(smokingView) == -1) {
                            (smokingView.parent as? ViewGroup)?.removeView(smokingView)
                            playerRoot.addView(smokingView)
                        }
                        smokingView.showWithAnimation()
                        eventListener(Event.SmokingShown)
                    }
                    updateHideTimer()
                }
            }

            PlayerLabel.HideSmoke -> {
                // Only animates the view out; it stays attached to playerRoot for the next
                // ShowSmoke.
                playerFacade.smokingViewController.smokingView.hideWithAnimation()
            }

            else -> Unit
        }
    }

    /**
     * A Showed state hides and disables the main controls and brings up the next VOD's background.
     * Any other state, including null, re-enables the main controller, opens the default
     * controllers, makes the player visible and moves the motion layout back to its start.
     */
    internal fun showNextDetails(state: NextVodDetailsShowedState?) {
        if (state is NextVodDetailsShowedState.Showed) {
            playerFacade.hideControls()

            playerFacade.mainController.isEnableFlag = false

            val vodDetails = state.vodDetails
            val needAnimation = state.isNeedAnimation
            // Given to BackgroundLoadListener, so a failed poster load moves on to the next VOD.
            val onFailed = { dispatch(Event.PlayNextVod) }
            val vodPoster = root.findViewById<ImageView>(R.id.nextVodPoster)
            // For the same details already on the root, no image is reloaded and the background is
            // treated as ready at once.
            if (vodDetails == root.vodDetails) {
                root.onBackgroundReady(vodDetails, needAnimation)
            } else {
                root.vodDetails = vodDetails
                // The first background picture is used. A missing picture list gives a null URL,
                // which is passed on to ImageType.buildUrl as it is.
                val posterURL = vodDetails?.picture?.backgrounds?.firstOrNull()
                val formattedPosterURL = ImageType.buildUrl(
                    posterURL,
                    ImageType.MOVIE_BACKGROUND
                )
                // The image loads with IMMEDIATE priority and full disk caching.
                // BackgroundLoadListener receives the details, the animation flag and onFailed.
                GlideApp.with(root)
                    .asDrawable()
                    .load(formattedPosterURL)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(BackgroundLoadListener(onFailed, root, vodDetails, needAnimation))
                    .into(vodPoster)
            }
        } else {
            playerFacade.mainController.isEnableFlag = true
            playerFacade.openDefaultControllers()
            root.setPlayerVisibility(true)
            root.playerMotionLayout.transitionToStart()
        }
    }

    @Suppress("deprecation")
    private fun updateVodDetailsFragment(vodDetails: VodDetails) {
        // With the content-screen redesign, the result carries the content code, or vodID when the
        // code is empty, and whether the content is not a movie. Otherwise, the whole VodDetails
        // is put under "vod_details".
        val resultIntent =
            if ((playerFacade.playerExperimentProvider.configParameterProvider as ConfigParameterProviderImpl).isContentScreenRedesign()) {
                Intent()
                    .putExtra(
                        "CONTENT_SCREEN_UPDATE_ID",
                        vodDetails.code.ifEmpty { vodDetails.vodID }
                    )
                    .putExtra(
                        "CONTENT_SCREEN_UPDATE_IS_SERIES",
                        vodDetails.type != VodTypeForUi.MOVIE
                    )
            } else {
                Intent().putExtra(
                    "vod_details",
                    vodDetails
                )
            }
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        fragment.requireActivity().setResult(Activity.RESULT_OK, resultIntent)
    }
}
