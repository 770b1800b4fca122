/*
 * Drives the content card screen as an MVIKotlin executor. The LoadContentMeta action fetches VOD
 * metadata and subscribes to bookmark updates, and each user intent becomes either a state message
 * for the reducer (dispatch) or a one-shot label for the view (publish). Loading goes through
 * loadMeta, which waits on a minimum-delay job so loading stubs stay on screen, then decides
 * whether the parent PIN and age verification dialogs appear. Background trailer playback is
 * coordinated through three Job fields, which are cancelled before the trailer is denied or the
 * view mode changes. Playback requests send guests to an auth screen; for other users they call
 * one of four start use cases, whose result becomes a purchase label, a launch label or nothing.
 * Coroutines start on the Main dispatcher under a SupervisorJob with an exception handler that
 * does nothing, so an uncaught error in one child is swallowed and does not cancel the others.
 */
package ru.telvolin.feature_content_screen_impl.features.main

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent.*
import ru.telvolin.feature_content_screen_impl.utils.toButtonId
import ru.telvolin.feature_content_screen_impl.utils.toButtonText
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mgw_content_api.domain.MgwGetTrailerPlayerStartParamsStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwGetVodMetaUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleKinostoryStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainAvodStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainPlaybackStartUseCase
import ru.telvolin.feature_purchases_api.ContentType as PurchaseContentType
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.telvolin.mgw_content_api.models.VodMeta
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.PopupLoginFragmentScreen
import ru.telvolin.mtstv.common.RegisterWebSSOScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

/**
 * The methods below read contentType on every metadata request, run playback start use cases on
 * dispatcherIO, and cast configParameterProvider to ConfigParameterProviderImpl whenever they read
 * a feature flag.
 */
internal class ContentScreenExecutor(
    private val mgwGetVodMetaUseCase: MgwGetVodMetaUseCase,
    private val mgwGetTrailerPlayerStartParamsStartUseCase: MgwGetTrailerPlayerStartParamsStartUseCase,
    private val mgwHandleEpisodePlaybackStartUseCase: MgwHandleEpisodePlaybackStartUseCase,
    private val mgwHandleKinostoryStartUseCase: MgwHandleKinostoryStartUseCase,
    private val mgwHandleMainAvodStartUseCase: MgwHandleMainAvodStartUseCase,
    private val mgwHandleMainPlaybackStartUseCase: MgwHandleMainPlaybackStartUseCase,
    private val parentControlUseCase: ParentControlUseCase,
    private val isGuestUseCase: HuaweiGuestUseCase,
    private val ageVerificationChecker: AgeVerificationChecker,
    private val mgwBookmarksUpdateUseCase: MgwBookmarksUpdateUseCase,
    private val getCorrectAuthorizationScreen: GetCorrectAuthorizationScreen,
    private val analyticService: AnalyticService,
    private val contentType: ContentType,
    private val dispatcherIO: CoroutineDispatcher,
    private val configParameterProvider: ConfigParameterProvider,
) : CoroutineExecutor<ContentScreenIntent, MainScreenAction, ContentScreenState, ContentScreenMsg, ContentScreenLabel>(
    Dispatchers.Main + CoroutineExceptionHandler { _, _ -> } + SupervisorJob()
) {

    // Pending delayed tab switch started when a details button gains focus. It is replaced on each
    // new focus and cancelled when the focus is lost or the view mode changes.
    private var detailsAutoSwitchJob: Job? = null
    // Coroutine that marks the trailer as playing and sends the trailer-start analytics.
    // denyBackgroundTrailerPlaybackAndState cancels it, so a late start is not recorded after the
    // trailer was denied.
    private var trailerStateJob: Job? = null
    // Job from delayPlayerLaunchAgain. switchToDetails cancels it so that a pending
    // return-to-trailer does not allow the trailer again once the user is in details.
    private var trailerLaunchJob: Job? = null

    // Set when bookmarks change before any content is in the state. loadMeta then requests the
    // meta a second time, and clears the flag only after a successful load.
    private var bookmarkUpdatedDuringInit: Boolean = false
    // Holds the job that re-enables retry after a timeout; it is replaced by retryIntent in the
    // extensions file.
    private var retryTimeoutJob: Job? = null

    override fun executeAction(
        action: MainScreenAction,
    ) {
        // A function reference rather than a value, so lambdas and suspend code read the state
        // current at the moment of the call, not a snapshot taken when the action arrived.
        val getState: () -> ContentScreenState = ::state
        when (action) {
            is MainScreenAction.LoadContentMeta -> {
                // The initial id is stored before anything else, so the bookmark listener and the
                // retry intent can read state.initialId.
                dispatch(
                    ContentScreenMsg.OnGotInitialId(
                        gid = action.gid,
                        forcePlay = action.forcePlay,
                    )
                )

                // The subscription is launched in scope and runs until the executor's scope is
                // cancelled.
                mgwBookmarksUpdateUseCase()
                    .onEach {
                        // The state is read fresh for every bookmark event, because content may
                        // have arrived since the subscription started.
                        val state = getState()
                        val gid = state.initialId
                        // Bookmarks changed before the content was loaded: loadMeta will request it again
                        if (state.content == null) {
                            bookmarkUpdatedDuringInit = true
                        } else if (gid != null) {
                            // Content is already shown, so only its bookmark and button name are
                            // refreshed.
                            updateBookmark(gid, getState)
                        }
                    }
                    .launchIn(scope)

                // forcePlay counts as passing both the parent PIN and age verification, so a
                // forced start shows neither dialog. Stubs are required, so the minimum loading
                // delay applies.
                scope.launch {
                    loadMeta(
                        gid = action.gid,
                        isReload = false,
                        parentControlPassed = action.forcePlay,
                        ageVerificationPassed = action.forcePlay,
                        skipAnimatedLayout = false,
                        isStubsRequired = true,
                        checkBookmark = true,
                    )
                }
            }
        }
    }

    override fun executeIntent(
        intent: ContentScreenIntent,
    ) {
        val getState: () -> ContentScreenState = ::state
        when (intent) {
            // The three details buttons share one path: a click analytics event, then
            // switchDetailsWithCheck opens details or changes the tab.
            HandleMoreButtonClick -> {
                switchDetailsWithCheck(ContentScreenDetails.FULL_DESCRIPTION, getState(), isAutoSelect = false)
            }
            HandleMoreMoreButtonClick -> {
                switchDetailsWithCheck(ContentScreenDetails.SEE_MORE, getState(), isAutoSelect = false)
            }
            HandelSeasonsButtonClick -> {
                switchDetailsWithCheck(ContentScreenDetails.SEASONS, getState(), isAutoSelect = false)
            }
            HandleWantExpand -> {
                // Opens details without sending any click analytics.
                switchToDetails()
            }
            HandleWantTitle -> {
                // Only leaves details. Going back to MAIN schedules a delayed return of the poster
                // and trailer.
                if (getState().viewMode == ContentScreenViewMode.DETAILS) {
                    changeViewModeAndHideTooltips(ContentScreenViewMode.MAIN)
                    delayPlayerLaunchAgain(getState)
                }
            }
            HandlePlayButtonClick -> {
                with(getState()) {
                    with(content) {
                        if (this != null) {
                            // The button text falls back to an empty string when the content has
                            // no product button name.
                            reportContentButtonClick(
                                meta = this,
                                buttonId = "main",
                                buttonText = contentMeta.productButtonName ?: "",
                                screenName = getState().screenName,
                            )
                        }
                    }
                    // handlePlaybackRequest returns without doing anything when content is null,
                    // so only the analytics call needs its own null check.
                    handlePlaybackRequest(getState(), null, null)
                }
            }
            HandleAvodButtonClick -> {
                with(getState()) {
                    val content = this.content
                    if (content != null) {
                        reportContentButtonClick(
                            meta = content,
                            buttonId = "with_ad",
                            buttonText = "Смотреть с рекламой",
                            screenName = getState().screenName,
                        )
                        // The screen name is captured before the coroutine starts, so the value at
                        // click time is used.
                        val screenName = getState().screenName
                        // The background trailer is stopped before the asynchronous start, so it
                        // cannot keep playing behind the player.
                        denyBackgroundTrailerPlaybackAndState()
                        scope.launch {
                            handlePlaybackStart(
                                content = content,
                                screenName = screenName,
                                buttonText = "Смотреть с рекламой",
                                isAvodStart = true,
                            )
                        }
                    }
                }
            }
            is HandleTrailerPlaybackState -> {
                // The poster is hidden at once. The playing flag and the trailer-start analytics
                // are set only on the first isPlaying=true, because the check on isTrailerPlaying
                // skips repeated reports.
                if (intent.isPlaying) {
                    dispatch(ContentScreenMsg.OnPosterVisibilityChanged(false))

                    trailerStateJob = scope.launch {
                        val state = getState()
                        if (!state.isTrailerPlaying) {
                            dispatch(ContentScreenMsg.OnTrailerPlayingStateChanged(true))

                            analyticService.onTrailerStart(
                                state.content?.contentMeta?.hid ?: "",
                                state.content?.contentMeta?.gid ?: "",
                                state.content?.contentMeta?.title ?: "",
                                state.screenName,
                            )
                        }
                    }
                } else {
                    // A stopped trailer brings the poster back and denies the trailer. If the
                    // screen was in TRAILER mode, it falls back to MAIN.
                    denyBackgroundTrailerPlaybackAndState()

                    if (getState().viewMode == ContentScreenViewMode.TRAILER) {
                        changeViewModeAndHideTooltips(ContentScreenViewMode.MAIN)
                    }
                }
            }
            HandleBackClicked -> {
                // Back from details returns to MAIN. Elsewhere it starts finalizing; the Exit
                // label is published only when HandleFinalizeCompleted arrives.
                if (getState().viewMode == ContentScreenViewMode.DETAILS) {
                    changeViewModeAndHideTooltips(ContentScreenViewMode.MAIN)
                    delayPlayerLaunchAgain(getState)
                } else {
                    dispatch(ContentScreenMsg.OnBeginFinalizing)
                }
            }
            HandleSlidingAnimationEnd -> {
                with(getState()) {
                    // The trailer is allowed only on the main view while no PIN or age dialog is
                    // pending.
                    if (viewMode == ContentScreenViewMode.MAIN && !isParentPinRequested && !isAgeVerificationDialogRequested) {
                        dispatch(ContentScreenMsg.OnTrailerAllowed(true))
                    }
                }
            }
            HandleFinalizeCompleted -> publish(ContentScreenLabel.Exit)
            HandleParentPinCanceled -> dispatch(ContentScreenMsg.OnBeginFinalizing)
            HandleParentPinSucceed -> {
                // On PIN success a forced start is carried out right away, using the state read
                // before the PIN request is hidden.
                if (getState().isForcePlayAllowed) {
                    handlePlaybackRequest(getState(), null, null)
                }
                dispatch(ContentScreenMsg.OnHideParentPinRequest)
            }
            // Cancelling either the PIN or the age check closes the screen through the same
            // finalize path.
            HandleAgeVerificationCanceled -> dispatch(ContentScreenMsg.OnBeginFinalizing)
            HandleAgeVerificationSucceed -> {
                dispatch(ContentScreenMsg.OnHideAgeVerificationRequest)
            }
            HandleScreenResumed -> {
                // The reload runs first. The age dialog is requested only if it is not already
                // requested and ageVerificationChecker.verifyStartPlayback() returns true.
                scope.launch {
                    reloadOnResume(getState)
                    if (!getState().isAgeVerificationDialogRequested && ageVerificationChecker.verifyStartPlayback()) {
                        dispatch(ContentScreenMsg.OnShowAgeVerificationRequest)
                    }
                }
            }
            is HandleEpisodeLaunch -> {
                handlePlaybackRequest(getState(), intent.episode, intent.season)
            }
            is HandleKinostoryLaunch -> {
                handlePlaybackRequest(getState(), null, intent.season)
            }
            is HandleChildButtonFocusChanged -> {
                // Focus on a details button other than the current tab schedules a switch after
                // 500 ms, reported as an autoselect. Example: focus lands on SEASONS at 0 ms and
                // moves away at 300 ms, so the job is cancelled and the tab stays.
                if (getState().viewMode == ContentScreenViewMode.DETAILS && getState().details != intent.button) {
                    if (intent.isFocused) {
                        // Any earlier pending switch is dropped, so only the most recently focused
                        // button can win.
                        detailsAutoSwitchJob?.cancel()
                        detailsAutoSwitchJob = null

                        detailsAutoSwitchJob = scope.launch {
                            delay(500L)
                            switchDetailsWithCheck(intent.button, getState(), true)
                        }
                    } else {
                        detailsAutoSwitchJob?.cancel()
                        detailsAutoSwitchJob = null
                    }
                }
            }
            HandleFullDescriptionClicked -> {
                // Without loaded content the intent is ignored, with no analytics.
                val content = getState().content ?: return
                reportContentButtonClick(
                    meta = content,
                    buttonId = "show_description",
                    buttonText = "",
                    screenName = getState().screenName,
                )

                publish(ContentScreenLabel.ShowFullDescription(content))
            }
            is HandleTrailerLaunch -> {
                val state = getState()
                val trailer = intent.trailer
                // return leaves executeIntent, so a trailer launch without content does nothing.
                val content = state.content ?: return

                launchTrailerFullscreen(content, trailer)
            }
            HandleTrailerButtonClicked -> {
                with(getState()) {
                    content?.let {
                        reportContentButtonClick(
                            meta = it,
                            buttonId = "trailer",
                            buttonText = "Трейлер",
                            screenName = screenName,
                        )
                    }

                    // Same guard as the analytics above: with no content, neither the report nor
                    // the launch happens.
                    val content = this.content ?: return

                    // A null trailer is passed to the trailer params use case when no specific
                    // trailer was picked.
                    launchTrailerFullscreen(content, null)
                }
            }
            is HandleMainButtonFocusChanged -> {
                // Focusing the main button while in details brings the view back to MAIN, with the
                // same delayed trailer return as Back.
                if (intent.isFocused && getState().viewMode == ContentScreenViewMode.DETAILS) {
                    changeViewModeAndHideTooltips(ContentScreenViewMode.MAIN)
                    delayPlayerLaunchAgain(getState)
                }
            }
            HandleRetryClicked -> {
                scope.launch {
                    // The player is released before the reload. Without an initial id the
                    // coroutine returns, and the release has already been dispatched.
                    dispatch(ContentScreenMsg.OnPlayerReleaseRequested(false))
                    // The reload reuses the stored forced-play flags. A forced age check also
                    // skips the animated layout toggle.
                    loadMeta(
                        gid = getState().initialId ?: return@launch,
                        isReload = true,
                        parentControlPassed = getState().forcePlayIsReloadParentPin,
                        ageVerificationPassed = getState().forcePlayIsReloadAgeVerification,
                        skipAnimatedLayout = getState().forcePlayIsReloadAgeVerification,
                        isStubsRequired = false,
                        checkBookmark = true,
                    )
                }
            }
            // Sends analytics only; closing the description is handled elsewhere.
            HandleFullDescriptionBackClicked -> {
                with(getState()) {
                    content?.let {
                        reportContentButtonClick(
                            meta = it,
                            buttonId = "back_description",
                            buttonText = "Назад",
                            screenName = screenName,
                        )
                    }
                }
            }
        }
    }

    // Loads the metadata for one gid and turns it into a single OnContentMeta or OnLoadError
    // message. The minimum-delay job is always joined before either message, so stubs never flash
    // for less than UI_MINIMUM_REFRESH_MS.
    private suspend fun loadMeta(
        gid: String,
        isReload: Boolean,
        parentControlPassed: Boolean,
        ageVerificationPassed: Boolean,
        skipAnimatedLayout: Boolean,
        isStubsRequired: Boolean,
        checkBookmark: Boolean,
    ) {
        dispatch(ContentScreenMsg.OnLoadBegin(isStubsRequired))
        val minDelayJob = if (isStubsRequired) {
            // The delay runs in parallel with the request. If the request finishes sooner, join
            // waits for the rest of the minimum; if it takes longer, join returns at once.
            scope.launch { delay(Timings.UI_MINIMUM_REFRESH_MS) }
        } else {
            null
        }

        val params = MgwGetVodMetaUseCase.Params(
            gid = gid,
            contentType = contentType
        )

        // A Result, so failures arrive as values rather than exceptions.
        var meta = mgwGetVodMetaUseCase(params)

        // Bookmarks were updated while the first request was running, so the meta is requested again
        if (checkBookmark && bookmarkUpdatedDuringInit) {
            // The second result replaces the first, including when the second one fails.
            val newMeta = mgwGetVodMetaUseCase(params)
            meta = newMeta
        }

        val loadedModel = meta.getOrNull()
        val error = meta.exceptionOrNull()

        if (loadedModel == null) {
            // The error path also waits out the minimum delay. An error with no message is
            // reported as an empty string.
            minDelayJob?.join()
            analyticService.onContentCardError(error?.message.orEmpty(), gid)
            dispatch(ContentScreenMsg.OnLoadError)
        } else {
            // Cleared only on success, so a failed load still triggers the second request the next
            // time.
            bookmarkUpdatedDuringInit = false
            // The AVOD button is offered only when the flag is on and this is the first load,
            // never on a reload.
            val isAvodMode =
                (configParameterProvider as ConfigParameterProviderImpl).isAvodEnabled() && !isReload

            // Content counts as AVOD only if its bought status is Avod and it has a non-empty AVOD
            // button name.
            val isAvod = loadedModel.contentMeta.boughtStatus == ContentMeta.BoughtStatus.Avod &&
                    !loadedModel.contentMeta.avodButtonName.isNullOrEmpty()

            val isParentControlsDisabled =
                parentControlPassed || parentControlUseCase.contentIsAllowed(loadedModel.contentMeta.ageRestriction)

            val isIgnoredAgeVerification =
                ageVerificationPassed || ((loadedModel.contentMeta.ageRestriction.toIntOrNull() ?: 0) < 18)

            // The join comes after the checks above, so they run during the minimum delay.
            minDelayJob?.join()

            // The animated layout is switched off for the content update and back on afterwards,
            // unless the caller asked to skip it.
            if (!skipAnimatedLayout) {
                dispatch(ContentScreenMsg.OnSetAnimatedLayout(false))
            }

            // Dialogs are requested only on the first load, never on a reload.
            dispatch(
                ContentScreenMsg.OnContentMeta(
                    content = loadedModel,
                    isAvodButtonAvailable = isAvodMode && isAvod,
                    isReload = isReload,
                    showParentPinDialog = !isParentControlsDisabled && !isReload,
                    showAgeVerificationDialog = !isIgnoredAgeVerification && !isReload,
                )
            )

            if (!skipAnimatedLayout) {
                dispatch(ContentScreenMsg.OnSetAnimatedLayout(true))
            }
        }
    }

    // Back from the sign-in or purchase screen: the content is loaded again when the guest state
    // changed or a purchase asked for it (ToggleReloadOnResume).
    private suspend fun reloadOnResume(getState: () -> ContentScreenState) {
        // The forced-play flags for the reload come from this snapshot, taken before any message
        // below changes the state.
        val state = getState()
        // With no content loaded, a resume changes nothing.
        val content = state.content ?: return
        val isGuest = isGuestUseCase.isGuest()
        if (isGuest != state.isGuest || state.needReloadOnResume) {
            // The flag is reset before the reload, so a second resume during loading does not
            // reload again because of it.
            dispatch(ContentScreenMsg.ToggleReloadOnResume(false))
            dispatch(ContentScreenMsg.OnGuestChanged(isGuest))
            loadMeta(
                gid = content.contentMeta.gid,
                isReload = true,
                parentControlPassed = state.forcePlayIsReloadParentPin,
                ageVerificationPassed = state.forcePlayIsReloadAgeVerification,
                skipAnimatedLayout = state.forcePlayIsReloadAgeVerification,
                isStubsRequired = false,
                checkBookmark = true,
            )
        }
    }

    // Fetches the full meta again but copies only the product button name and the bookmark into
    // the current content, keeping everything else. A failed request or a missing current content
    // drops the update without any message.
    private suspend fun updateBookmark(
        gid: String,
        getState: () -> ContentScreenState,
    ) {
        val meta = mgwGetVodMetaUseCase(
            params = MgwGetVodMetaUseCase.Params(
                gid = gid,
                contentType = contentType
            )
        )

        meta.getOrNull()?.let { loadedModel ->
            getState().content?.let { oldMeta ->
                val newContentMeta = oldMeta.contentMeta.copy(
                    productButtonName = loadedModel.contentMeta.productButtonName,
                    bookmark = loadedModel.contentMeta.bookmark,
                )
                // The when has no else branch, so it must cover every VodMeta subtype; the loaded
                // model's type decides which copy is used.
                val newLoadedModel = when (loadedModel) {
                    is MovieMeta -> loadedModel.copy(contentMeta = newContentMeta)
                    is SeriesMeta -> loadedModel.copy(contentMeta = newContentMeta)
                }

                dispatch(ContentScreenMsg.OnBookmarkUpdate(newLoadedModel))
            }
        }
    }

    // The pending tab switch is cancelled and tooltips are hidden before the new mode is
    // dispatched, so a late switch cannot act on the new mode.
    private fun changeViewModeAndHideTooltips(viewMode: ContentScreenViewMode) {
        detailsAutoSwitchJob?.cancel()
        detailsAutoSwitchJob = null

        publish(label = ContentScreenLabel.HideTooltips)
        dispatch(ContentScreenMsg.OnViewModeChanged(viewMode))
    }

    // Brings the trailer back in two stages. After TRAILER_VISIBILITY_DELAY the poster is shown;
    // after another MIN_TRAILER_DELAY the trailer is allowed. Each stage checks again that the
    // view is MAIN with no PIN or age dialog pending.
    private fun delayPlayerLaunchAgain(getState: () -> ContentScreenState) {
        trailerLaunchJob = scope.launch {
            delay(Timings.TRAILER_VISIBILITY_DELAY)

            with(getState()) {
                if (isActive && viewMode == ContentScreenViewMode.MAIN && !isParentPinRequested && !isAgeVerificationDialogRequested) {
                    dispatch(ContentScreenMsg.OnPosterVisibilityChanged(true))

                    delay(Timings.MIN_TRAILER_DELAY)

                    // The state is read again, because the user may have moved or a dialog may
                    // have opened during the second delay.
                    val current = getState()
                    if (isActive && current.viewMode == ContentScreenViewMode.MAIN && !current.isParentPinRequested && !current.isAgeVerificationDialogRequested) {
                        dispatch(ContentScreenMsg.OnTrailerAllowed(true))
                    }
                }
            }
        }
    }

    // Cancels the trailer-state job, brings the poster back and forbids the trailer. Every path
    // that starts playback or auth calls it first.
    private fun denyBackgroundTrailerPlaybackAndState() {
        trailerStateJob?.cancel()
        trailerStateJob = null

        dispatch(ContentScreenMsg.OnPosterVisibilityChanged(true))
        dispatch(ContentScreenMsg.OnTrailerAllowed(false))
    }

    private fun launchTrailerFullscreen(
        content: VodMeta,
        trailer: TrailerData?,
    ) {
        // If the params use case fails, nothing is published and the background trailer is left as
        // it is.
        scope.launch {
            val fullscreenParams = mgwGetTrailerPlayerStartParamsStartUseCase(
                MgwGetTrailerPlayerStartParamsStartUseCase.Params(content, trailer)
            ).getOrNull()

            if (fullscreenParams != null) {
                denyBackgroundTrailerPlaybackAndState()
                publish(
                    ContentScreenLabel.LaunchTrailerFullscreen(
                        videoStartParams = fullscreenParams,
                        trailerMeta = trailer
                    )
                )
            }
        }
    }

    private fun handlePlaybackRequest(
        state: ContentScreenState,
        episode: EpisodeMeta?,
        season: SeasonMeta?,
    ) {
        // Without content a playback request is dropped.
        val content = state.content ?: return

        if (state.isGuest) {
            denyBackgroundTrailerPlaybackAndState()
            scope.launch {
                // Guests release the player and are sent to authorization instead of playback.
                dispatch(ContentScreenMsg.OnPlayerReleaseRequested(true))
                val saleModels = content.contentMeta.saleModels.map { it.name }
                val authScreenLaunchLabel = getAuthScreenLaunchLabel(saleModels, state.screenName)
                // The auth-start event is sent only for full-screen auth. Its type is WEBSSO when
                // the chosen screen is RegisterWebSSOScreen, and MTSTV otherwise.
                if (!authScreenLaunchLabel.isPopup) {
                    analyticService.sendAuthStart(if (authScreenLaunchLabel.screen is RegisterWebSSOScreen) AuthType.WEBSSO else AuthType.MTSTV, state.screenName)
                }
                publish(authScreenLaunchLabel)
            }
        } else {
            // True only for an episode that is neither Purchased nor Free. With no episode it is
            // false.
            val missingFullAccess =
                episode != null && episode.boughtStatus != ContentMeta.BoughtStatus.Purchased &&
                        episode.boughtStatus != ContentMeta.BoughtStatus.Free
            // The season's button name wins over the content's; with neither, the text is empty.
            val productButtonName =
                season?.productButtonName ?: content.contentMeta.productButtonName ?: ""

            val screenName = state.screenName

            denyBackgroundTrailerPlaybackAndState()
            scope.launch {
                handlePlaybackStart(
                    content = content,
                    screenName = screenName,
                    buttonText = productButtonName,
                    missingFullAccess = missingFullAccess,
                    episodeMeta = episode,
                    seasonMeta = season
                )
            }
        }
    }

    private suspend fun handlePlaybackStart(
        content: VodMeta,
        screenName: String,
        buttonText: String,
        missingFullAccess: Boolean = false,
        isAvodStart: Boolean = false,
        episodeMeta: EpisodeMeta? = null,
        seasonMeta: SeasonMeta? = null,
    ) {
        // The use case runs on dispatcherIO. A null result (kinostory missing) or a failed Result
        // both become null and fall into the empty else branch.
        val result = withContext(dispatcherIO) {
            playbackStartResult(content, episodeMeta, seasonMeta, isAvodStart)
        }?.getOrNull()
        when (result) {
            is PlaybackStartResult.NeedToBuy -> {
                // Purchase labels are published only when the new CJM flag is on; otherwise
                // NeedToBuy does nothing.
                if ((configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()) {
                    // Setting the flag makes the next resume reload the content, so a completed
                    // purchase shows up.
                    dispatch(ContentScreenMsg.ToggleReloadOnResume(true))
                    // Only movies and series map to a content type.
                    val contentType = when (content) {
                        is MovieMeta -> PurchaseContentType.MOVIE
                        is SeriesMeta -> PurchaseContentType.SERIES
                    }
                    // The label carries the content kind taken from the metadata type.
                    publish(ContentScreenLabel.BuyContent(result.details, contentType, screenName, buttonText))
                }
            }
            is PlaybackStartResult.NeedToBuyEstSeason -> {
                if ((configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()) {
                    // Same as NeedToBuy, but the season purchase also carries the season number
                    // from the result.
                    dispatch(ContentScreenMsg.ToggleReloadOnResume(true))
                    publish(
                        ContentScreenLabel.BuyContent(
                            result.details,
                            PurchaseContentType.SEASON,
                            screenName,
                            buttonText,
                            result.seasonNumber,
                        )
                    )
                }
            }
            is PlaybackStartResult.StartAllowed -> publish(ContentScreenLabel.LaunchContent(result.params))
            else -> {}
        }
    }

    // Picks the playback start use case: episode, season kinostory, AVOD or main content
    private suspend fun playbackStartResult(
        meta: VodMeta,
        episode: EpisodeMeta?,
        season: SeasonMeta?,
        isAvod: Boolean
    ) =
        if (meta is SeriesMeta && episode != null && season != null) {
            // First choice: a series with both an episode and a season starts that episode.
            mgwHandleEpisodePlaybackStartUseCase.invoke(MgwHandleEpisodePlaybackStartUseCase.Params(meta, season, episode, isAvod))
        } else {
            // Otherwise a series season that has a kinostory starts the kinostory. Example: a
            // series, a season with a kinostory and a null episode lands here.
            if (meta is SeriesMeta && season?.kinostory != null) {
                season.kinostory?.let { mgwHandleKinostoryStartUseCase.invoke(MgwHandleKinostoryStartUseCase.Params(meta, season, it)) }
            } else {
                // All other cases start the main content, through the AVOD use case when
                // requested.
                if (isAvod) {
                    mgwHandleMainAvodStartUseCase.invoke(MgwHandleMainAvodStartUseCase.Params(meta))
                } else {
                    mgwHandleMainPlaybackStartUseCase.invoke(MgwHandleMainPlaybackStartUseCase.Params(meta))
                }
            }
        }

    private suspend fun getAuthScreenLaunchLabel(
        saleModels: List<String>,
        key: String
    ): ContentScreenLabel.OpenAuth {
        // The flag is read once, and the same value picks the screen and fills isPopup, so the two
        // always match.
        val isPopup = (configParameterProvider as ConfigParameterProviderImpl).isPopupLoginEnabled()
        return ContentScreenLabel.OpenAuth(
            screen = with(configParameterProvider as ConfigParameterProviderImpl) {
                if (isPopup) {
                    PopupLoginFragmentScreen(
                        saleModels = saleModels,
                        isVitrinaAvodEnabled = this.isVitrinaAvodEnabled(),
                        sourceScreen = key,
                    )
                } else {
                    // The Rx single from getCorrectAuthorizationScreen is awaited in this
                    // coroutine.
                    getCorrectAuthorizationScreen().await()
                }
            },
            isPopup = isPopup,
            key = key
        )
    }

    internal fun switchDetailsWithCheck(
        details: ContentScreenDetails,
        state: ContentScreenState,
        isAutoSelect: Boolean,
    ) {
        // Analytics are sent only when content exists: autoselect for focus-driven switches, click
        // for explicit ones.
        state.content?.let {
            if (isAutoSelect) {
                analyticService.onContentButtonAutoselect(
                    state.screenName,
                    it.contentMeta.hid,
                    it.contentMeta.gid,
                    it.contentMeta.title,
                    details.toButtonId(),
                    details.toButtonText(),
                )
            } else {
                reportContentButtonClick(
                    meta = it,
                    buttonId = details.toButtonId(),
                    buttonText = details.toButtonText(),
                    screenName = state.screenName,
                )
            }
        }

        // Already in details, the call only drops any pending focus switch. Otherwise it enters
        // details, which also stops the trailer.
        if (state.viewMode == ContentScreenViewMode.DETAILS) {
            detailsAutoSwitchJob?.cancel()
            detailsAutoSwitchJob = null
        } else {
            switchToDetails()
        }
        // The new tab is dispatched in both cases, after the mode change.
        dispatch(ContentScreenMsg.OnDetailsChanged(details))
    }

    private fun switchToDetails() {
        // The delayed trailer return is cancelled first, so it cannot allow the trailer again once
        // details are open.
        trailerLaunchJob?.cancel()
        trailerLaunchJob = null

        dispatch(ContentScreenMsg.OnPosterVisibilityChanged(true))
        dispatch(ContentScreenMsg.OnTrailerAllowed(false))
        changeViewModeAndHideTooltips(ContentScreenViewMode.DETAILS)
    }

    private fun reportContentButtonClick(
        meta: VodMeta,
        buttonId: String,
        buttonText: String,
        screenName: String,
    ) {
        // Every button report uses the content kind "VOD" and leaves the eight trailing parameters
        // null.
        analyticService.onContentButtonClick(
            screenName,
            meta.contentMeta.hid,
            meta.contentMeta.gid,
            meta.contentMeta.title,
            "VOD",
            buttonId,
            buttonText,
            null, null, null, null, null, null, null, null,
        )
    }
}
