/*
 * Drives the music shelf screen's store. On Initialize it merges the profile, parental-rating and
 * connectivity streams into one EnvironmentState and feeds each distinct value back as a
 * HandleEnvironmentStateChange intent. That intent picks the user status and clears shelves on
 * logout or profile change. For authorized users it starts a load job that authorizes,
 * authenticates with the music user center, starts favorites sync and fetches shelves, with a
 * delayed stubs timer. Item clicks become OpenPlayer labels, metrics go to analytics, and OnStart
 * restarts the whole subscription after LaunchAuthWithUpdate.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature.music.api.RadioContent
import ru.telvolin.feature.music.api.SimpleContent
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexAuthTokenProvider
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.Playlist
import ru.telvolin.feature.music.domain.model.Radio
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature.music.domain.usecase.MusicShelvesUseCase
import ru.telvolin.feature.music.domain.usecase.invoke
import ru.telvolin.feature_mts_music_impl.data.model.NotSubscribedMusicApiError
import ru.telvolin.feature_mts_music_impl.domain.MusicDataSynchronizer
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthController
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthController.AuthResult
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.remoteresources.model.data.AppBrandConfig
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.DispatcherIo
import timber.log.Timber

/**
 * The executor scope runs on Main with a SupervisorJob, so one failing child does not cancel its
 * siblings. The handler logs any uncaught error through Timber instead of crashing.
 */
@Suppress("LargeClass")
internal class MusicListExecutor(
    private val authController: YandexAuthController,
    private val resourcesDelegate: ResourcesDelegate,
    private val tokenProvider: YandexAuthTokenProvider,
    private val musicSdkUserCenter: MusicUserCenter,
    private val musicShelvesUseCase: MusicShelvesUseCase,
    private val getCorrectAuthorizationScreen: GetCorrectAuthorizationScreen,
    private val analyticService: AnalyticService,
    private val parentControlUseCase: ParentControlUseCase,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val musicDataSynchronizer: MusicDataSynchronizer,
    private val currentProfileUseCase: GetCurrentProfileFlowUseCase,
) : CoroutineExecutor<MusicListStore.Intent, MusicListStore.Action, MusicListStore.State, MusicListStore.Msg, MusicListStore.Label>(
    Dispatchers.Main + CoroutineExceptionHandler { _, t -> Timber.e(t) } + SupervisorJob(),
) {
    // Set by LaunchAuthWithUpdate and reset by the next OnStart, so each such auth launch causes
    // one restart.
    private var shouldUpdateAfterBackground = false
    // The current shelf load. A new authorized environment that needs a loading screen cancels it
    // before starting another.
    private var shelvesLoadJob: Job? = null
    // Timer that shows stubs after 7000 ms. It is cancelled when the load finishes, fails or is
    // replaced, so stubs appear only for slow loads.
    private var stubsJob: Job? = null
    // Written from an IO coroutine inside the sync launch, so @Volatile makes the latest job
    // reference visible to other threads.
    @Volatile
    private var favoritesSyncJob: Job? = null

    // Only Initialize is handled. The setup runs on IO so the initial rating and connectivity
    // reads do not block Main.
    override fun executeAction(action: MusicListStore.Action) {
        when (action) {
            is MusicListStore.Action.Initialize -> {
                scope.launch(DispatcherIo(ioDispatcher)) {
                    // Both reads run in parallel and become the initial values for stateIn. This
                    // way rating and connectivity already have a value when the first profile
                    // arrives.
                    val initialRating = async { parentControlUseCase.getCurrentParentalControlRating() }
                    val initialIsInternetAvailable = async { internetCheckerUseCase.isInternetAvailable() }

                    // combine emits only once every source has a value. Nulls are dropped from the
                    // profile flow, so nothing reaches the store until a profile is known. catch
                    // logs a profile-stream error and ends that source instead of failing the
                    // combined flow. The two Rx streams are shared Eagerly in this coroutine.
                    combine(
                        // Изменения профиля
                        currentProfileUseCase()
                            .filterNotNull()
                            .catch { Timber.e(it) },
                        // Изменение возрастного рейтинга
                        parentControlUseCase
                            .subscribeToParentControlChanged()
                            .asFlow()
                            .map { ParentControlRating.fromString(it?.toString()) }
                            .stateIn(this, SharingStarted.Eagerly, initialRating.await()),
                        // Изменение состояния соединения с интернетом
                        internetCheckerUseCase.getStateObservable()
                            .asFlow()
                            .stateIn(this, SharingStarted.Eagerly, initialIsInternetAvailable.await()),
                    ) { currentProfile, currentRating, isInternetAvailable ->
                        Triple(currentProfile, currentRating, isInternetAvailable)
                    }
                        .distinctUntilChanged()
                        .map { (currentProfile, currentRating, isInternetAvailable) ->
                            EnvironmentState(
                                currentProfile,
                                currentRating,
                                isInternetAvailable,
                            )
                        }
                        .flowOn(DispatcherIo(ioDispatcher))
                        .onEach {
                            // onEach sits after flowOn and the flow is launched in scope, so
                            // intents are handled on Main, where state is read and dispatched.
                            executeIntent(MusicListStore.Intent.HandleEnvironmentStateChange(it))
                        }
                        .launchIn(scope)
                }
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun executeIntent(intent: MusicListStore.Intent) {
        // getState reads the store's state at each call, so the checks below see the state as it
        // is when the intent is handled.
        val getState: () -> MusicListStore.State = ::state
        when (intent) {
            is MusicListStore.Intent.HandleEnvironmentStateChange -> {
                val state = getState()
                val currentProfile = intent.environmentState.currentProfile
                // A loading screen is needed when no shelves are shown yet, or, below, when old
                // shelves are dropped.
                var shouldShowLoadingScreen = state.shelves.isEmpty()
                val isUserLoggedOut = intent.environmentState.isGuest()
                // A reset shelvesOwnerId of null differs from any non-null profile id, so the
                // first environment after a reset takes the profile-changed path.
                val isProfileChanged = currentProfile.id != state.shelvesOwnerId
                // Ratings below _18 are treated as a child profile. Such a profile gets
                // AgeRestricted and no load, even when online.
                val isChildProfileWithoutParentControl = intent.environmentState.parentControlRating < ParentControlRating._18
                val isInternetAvailable = intent.environmentState.isInternetAvailable

                if (isProfileChanged) {
                    dispatch(MusicListStore.Msg.OnProfileChanged(currentProfile))
                }

                // Drops shelves owned by a guest or by the previous profile, and forces the full
                // loading path below.
                if (isUserLoggedOut || isProfileChanged) {
                    dispatch(
                        MusicListStore.Msg.OnDataLoaded(
                            emptyList(),
                            null,
                        ),
                    )
                    shouldShowLoadingScreen = true
                }

                // The guest and age-restricted checks return before any network work, so no load
                // job or stubs timer starts for them.
                if (isUserLoggedOut) {
                    dispatch(MusicListStore.Msg.OnUserStatusReceived(MusicListStore.State.UserStatus.Unauthorized))
                    dispatch(MusicListStore.Msg.OnDataLoaded(emptyList(), null))
                    return
                }

                if (isChildProfileWithoutParentControl) {
                    dispatch(MusicListStore.Msg.OnUserStatusReceived(MusicListStore.State.UserStatus.AgeRestricted))
                    dispatch(MusicListStore.Msg.OnDataLoaded(emptyList(), null))
                    return
                }

                // Offline, stubs are shown only when nothing is on screen, and existing shelves
                // stay. Loading waits for a later environment with connectivity restored.
                if (!isInternetAvailable) {
                    if (shouldShowLoadingScreen) {
                        dispatch(MusicListStore.Msg.OnStubsShowChanged(true))
                    }
                    return
                }

                val status = MusicListStore.State.UserStatus.Authorized

                // Shelves already shown for the same profile are kept. Only the status is
                // refreshed and no reload starts.
                if (!shouldShowLoadingScreen) {
                    dispatch(MusicListStore.Msg.OnUserStatusReceived(status))
                    return
                }
                dispatch(MusicListStore.Msg.OnUserStatusReceived(status))

                // Cancelling the previous load keeps two loads from dispatching data for different
                // environments.
                shelvesLoadJob?.cancel()
                shelvesLoadJob = scope.launch {
                    stubsJob?.cancel()
                    // The timer is a child of the load job, so cancelling the load also cancels
                    // the timer.
                    stubsJob = launch {
                        delay(7000)
                        dispatch(MusicListStore.Msg.OnStubsShowChanged(true))
                    }

                    // The interactive authorize runs only when the repository reports no
                    // authorization. NoCode and NoToken both end the load with AuthorizationError.
                    if (!authController.yandexAuthRepository.isAuthorized()) {
                        val status = authController.authorize()
                        when (status) {
                            AuthResult.NoCode,
                            AuthResult.NoToken,
                            -> {
                                Timber.e("Cannot authorize in yandex")
                                stubsJob?.cancel()
                                dispatch(MusicListStore.Msg.AuthorizationError)
                                return@launch
                            }

                            AuthResult.Success -> {}
                        }
                    }

                    // The token is read after any authorize above, so it reflects a fresh
                    // authorization.
                    val token = tokenProvider.oauthToken
                    val auth = musicSdkUserCenter.auth(token)
                    if (auth.isSuccess) {
                        // Favorites sync is collected in scope, not in this load job, so it
                        // outlives the load. It stops when the next sync replaces it or when
                        // scope's children are cancelled, as on OnStart.
                        scope.launch(DispatcherIo(ioDispatcher)) {
                            // NonCancellable makes cancel-then-replace run as one unit. A
                            // cancellation between the two steps therefore cannot leave the old
                            // sync stopped with no replacement.
                            withContext(NonCancellable) {
                                favoritesSyncJob?.cancel()
                                favoritesSyncJob = musicDataSynchronizer.startSyncFavorites()
                                    .onEach { Timber.d("Music favorites synchronized") }
                                    .launchIn(scope)
                            }
                        }
                    }
                    // The sync starts only on success, so this branch runs for failed auth alone.
                    // NotSubscribedMusicApiError leads to the subscription QR, and any other error
                    // leads to AuthorizationError.
                    auth.exceptionOrNull()?.let { throwable ->
                        stubsJob?.cancel()
                        if (throwable is NotSubscribedMusicApiError) {
                            onNotSubscribed()
                        } else {
                            dispatch(MusicListStore.Msg.AuthorizationError)
                        }
                        return@launch
                    }

                    // A successful auth can still report an unsubscribed user. That also ends in
                    // the QR status instead of a shelf load.
                    val latestUser = musicSdkUserCenter.latestUser()
                    var isSubscribed = latestUser.isSubscribed

                    if (!isSubscribed) {
                        stubsJob?.cancel()
                        onNotSubscribed()
                        return@launch
                    }

                    try {
                        // An empty result still cancels the timer but dispatches nothing, so the
                        // screen keeps what it showed. A thrown error is only logged.
                        val data = musicShelvesUseCase()
                        stubsJob?.cancel()
                        if (data.isNotEmpty()) {
                            dispatch(MusicListStore.Msg.OnStubsShowChanged(false))
                            dispatch(MusicListStore.Msg.OnDataLoaded(data, currentProfile.id))
                        }
                    } catch (throwable: Throwable) {
                        Timber.e("Cannot get music pages $throwable")
                    }
                }
            }

            MusicListStore.Intent.LaunchAuth -> {
                scope.launch {
                    try {
                        // A null screen from the Rx single throws on !! and is logged like any
                        // other failure, so no label is published.
                        publish(MusicListStore.Label.LaunchAuth(getCorrectAuthorizationScreen().await()!!))
                    } catch (e: Throwable) {
                        Timber.e("Error launching auth from music $e")
                    }
                }
            }

            MusicListStore.Intent.LaunchAuthWithUpdate -> {
                // The flag is set before launching auth so that the OnStart on return restarts the
                // environment subscription.
                shouldUpdateAfterBackground = true
                executeIntent(MusicListStore.Intent.LaunchAuth)
            }

            is MusicListStore.Intent.HandleMusicItemClicked -> {
                sendEvent(intent.eventBuilder)

                // Playlist ids join content and user id with a colon, so contentId "p1" and userId
                // "u2" give "p1:u2". Tracks and other types get no id and open nothing.
                val contentId = when (intent.item) {
                    is Album -> intent.item.contentId
                    is Track -> null
                    is Playlist -> "${intent.item.contentId}:${intent.item.userId}"
                    is Radio -> intent.item.contentId
                    else -> null
                }

                // Radio has an id but no type. That sends it to the RadioContent branch below,
                // built from its type and tag.
                val contentType = when (intent.item) {
                    is Album -> MusicContentType.ALBUM
                    is Track -> null
                    is Playlist -> MusicContentType.PLAYLIST
                    is Radio -> null
                    else -> null
                }

                var contentToOpen: MusicContent? = null

                if (contentId != null) {
                    if (contentType != null) {
                        contentToOpen = SimpleContent(
                            contentId,
                            contentType,
                        )
                    } else if (intent.item is Radio) {
                        contentToOpen = RadioContent(
                            intent.item.type,
                            intent.item.tag,
                        )
                    }
                }

                // Only Album, Playlist and Radio clicks publish OpenPlayer, while the metric above
                // is sent for every click.
                if (contentToOpen != null) {
                    publish(MusicListStore.Label.OpenPlayer(contentToOpen, intent.bundleToSend))
                }
            }

            is MusicListStore.Intent.SendMusicShelfShowMetric -> {
                sendEvent(intent.eventBuilder)
            }

            is MusicListStore.Intent.SendMusicItemShowMetric -> {
                sendEvent(intent.eventBuilder)
            }

            MusicListStore.Intent.OnStart -> {
                // Returning from the background restarts the environment subscription
                if (shouldUpdateAfterBackground) {
                    shouldUpdateAfterBackground = false
                    // cancelChildren stops the environment collection, any load job with its
                    // timer, and favorites sync. Initialize then subscribes again with a fresh
                    // distinctUntilChanged, so the first combined value is handled again.
                    scope.coroutineContext.cancelChildren()
                    executeAction(MusicListStore.Action.Initialize)
                }
            }
        }
    }

    // Called from the load job on Main. The QR bitmap is built on IO, and dispatch runs back on
    // the caller's context.
    private suspend fun onNotSubscribed() {
        @Suppress("MagicNumber")
        val bitmap = withContext(DispatcherIo(ioDispatcher)) {
            // Config is resolved through Koin's global lookup. The fallback link is used when the
            // session value is missing, blank or not a String.
            val qrUrl = org.koin.java.KoinJavaComponent.get<AppBrandConfig>(AppBrandConfig::class.java)
                .sessionValuesMap[MUSIC_SUBSCRIPTION_QR_URL] as? String
            QrWrapper.generateDefaultCompatibleQrAsBitmap(
                124,
                0,
                qrUrl
                    .takeIf { !it.isNullOrBlank() }
                    ?: "https://promo-link.example/qr",
            )
        }
        dispatch(MusicListStore.Msg.OnUserStatusReceived(MusicListStore.State.UserStatus.NotSubscribed(bitmap)))
    }

    // Analytics are sent on IO under NonCancellable, so cancelChildren on OnStart does not abort
    // an event already being sent.
    private fun sendEvent(eventBuilder: EventBuilder) {
        scope.launch(DispatcherIo(ioDispatcher)) {
            withContext(NonCancellable) {
                analyticService.maybeSendEvent(eventBuilder)
            }
        }
    }

    private companion object {
        /**
         * Key looked up in the brand config's sessionValuesMap for the subscription QR link.
         */
        const val MUSIC_SUBSCRIPTION_QR_URL = "Ai_Voices_music_subscription_qr_url"
    }
}
