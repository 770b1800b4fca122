/*
 * Watches for user inactivity. After enough idle time it fetches the screensaver list, rotates it
 * to resume after the last watched item, warms the image cache and navigates to the screensaver
 * screen. User events stamp the last-action time, cancel any pending preparation and emit into a
 * shared flow. A debounced collector on that flow re-emits to itself, so it polls about once a
 * second while tracking runs. All jobs share one supervisor scope whose handler logs uncaught
 * failures, so one failed job does not cancel the others.
 */
package ru.telvolin.mtstv.screensaver.impl

import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.telvolin.mtstv.screensaver.api.OfflineScreensaverConfig
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.telvolin.mtstv.screensaver.impl.entity.Screensaver
import ru.telvolin.mtstv.screensaver.impl.model.data.config.ScreensaverConfig
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.ScreensaverGlideImageLoader
import ru.telvolin.mtstv.screensaver.impl.model.usecase.MgwGetScreensaverUseCase
import ru.telvolin.mtstv.screensaver.impl.model.usecase.ScreensaverUseCase
import ru.terrakok.cicerone.Router
import timber.log.Timber

internal class ScreensaverManagerImpl : ScreensaverManager, KoinComponent {

    private val screensaverUseCase: ScreensaverUseCase by inject()
    private val mgwScreensaverUseCase: MgwGetScreensaverUseCase by inject()
    private val offlineScreensaverConfig: OfflineScreensaverConfig by inject()
    private val imageLoader: ScreensaverGlideImageLoader by inject()
    private val keyboardController: KeyboardController by inject()
    private val router: Router by inject()
    private val screensaverConfig: ScreensaverConfig by inject()

    /**
     * Milliseconds of the latest user action. It is atomic because it is written from the main
     * thread and read in the IO collector.
     */
    private val latUserActionTime = AtomicLong(System.currentTimeMillis())
    private val coroutineScope = CoroutineScope(
        Dispatchers.Main +
                CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) } + SupervisorJob()
    )

    private var prepareScreensaverJob: Job? = null
    private var trackingJob: Job? = null

    private var isNeedTracking: Boolean = false

    /**
     * With replay = 1, a collector started after an emission still receives the latest tick.
     */
    private val trackingFlow = MutableSharedFlow<Unit>(replay = 1)

    override fun onUserEvent() {
        latUserActionTime.set(System.currentTimeMillis())
        // Cancelling here keeps a screensaver that is still loading from appearing after the user
        // has acted.
        prepareScreensaverJob?.cancel()

        coroutineScope.launch(Dispatchers.Main) { trackingFlow.emit(Unit) }
    }

    override fun pauseTracking() {
        state = State.PAUSE
        trackingJob?.cancel()
        prepareScreensaverJob?.cancel()
    }

    private var state: State = State.STOP

    private fun runTracker() {
        state = State.WORK

        latUserActionTime.set(System.currentTimeMillis())

        // Cancelling first keeps repeated starts from stacking up several collectors on the same
        // flow.
        trackingJob?.cancel()

        trackingJob = coroutineScope.launch(Dispatchers.IO) {
            // A tick passes only after 1000 ms with no newer emission. Each user event restarts
            // that wait, and the collector's own re-emit keeps the loop polling.
            trackingFlow.debounce(TRACKING_TIME)
                .collect {
                    val currentTime = System.currentTimeMillis()
                    val savedLastUserActionTime = latUserActionTime.get()

                    // After enough idle time load and show the screensaver; keep polling the idle state either way
                    if (currentTime - savedLastUserActionTime > MAX_USER_RANDOM_ACTION_PREPARE_SCREENSAVER_TIME &&
                        prepareScreensaverJob?.isActive != true &&
                        !keyboardController.scrollLocked
                    ) {
                        // This is a child of the tracking job, so pauseTracking or stopTracking
                        // also cancels it.
                        prepareScreensaverJob = launch { prepareScreensaver() }
                    }
                    launch { trackingFlow.emit(Unit) }
                }
        }
        // Seeds the first tick so polling starts even if no user event arrives.
        coroutineScope.launch { trackingFlow.emit(Unit) }
    }

    override fun stopTracking() {
        state = State.STOP
        trackingJob?.cancel()
        prepareScreensaverJob?.cancel()
        trackingJob = null
        prepareScreensaverJob = null
    }

    override fun continueTracking() {
        // Resumes only from PAUSE and only if startTracking asked for tracking. From STOP or WORK
        // this does nothing.
        if (state == State.PAUSE) {
            if (isNeedTracking) {
                runTracker()
            }
        }
    }

    override fun startTracking(isNeedTracking: Boolean) {
        this.isNeedTracking = isNeedTracking
        if (isNeedTracking) runTracker()
    }

    private suspend fun fetchScreensaverList(): List<Screensaver> {
        return mgwScreensaverUseCase()
    }

    private suspend fun prepareScreensaver() {
        // A timeout after 15 s or any failure yields null, which is handled like an empty list.
        val result = runCatching {
            withTimeout(MAX_PRELOAD_WAITING_TIME) {
                fetchScreensaverList()
            }
        }.getOrNull()

        if (!result.isNullOrEmpty()) {
            val localScreensaverRepository = screensaverUseCase.localScreensaverRepository
            val lastWatchedId = localScreensaverRepository.lastWatchedId
            // Start right after the last watched screensaver, or from the first one if it is not in the list
            val indexToSkip: Int = result.indexOfFirst { it.id == lastWatchedId }.takeIf { it >= 0 }?.plus(1) ?: 0

            val screensaverList = mutableListOf<Screensaver>()
            var listIndex: Int = indexToSkip
            while (screensaverList.size < result.size) {
                screensaverList.add(result[listIndex % result.size])
                listIndex++
            }

            localScreensaverRepository.screensaverItems = screensaverList

            // Preloads the first four items in the fetched order, not the rotated order. A failure
            // on one item is logged and does not stop the other items or the display.
            result.take(PRELOAD_IMAGE_COUNT).forEach { screensaver ->
                try {
                    val imageTarget = imageLoader.loadUrlToCache(screensaver.imageUrl)
                    val titleImageTarget = imageLoader.loadUrlToCache(screensaver.titleImageUrl)
                    imageTarget.get()
                    titleImageTarget.get()
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }

            showScreensaver()
        } else {
            // Resetting the timestamp makes the next attempt wait for another full idle period.
            latUserActionTime.set(System.currentTimeMillis())
        }
    }

    /**
     * Dependencies come from the global Koin context, so it must be started before any injected
     * field is first used.
     */
    override fun getKoin(): Koin = GlobalContext.get()
    private suspend fun showScreensaver() {
        withContext(Dispatchers.Main) {
            // Skips navigation if this coroutine was cancelled, for example by a user event while
            // images were loading.
            if (isActive) {
                router.navigateTo(ScreensaverScreen)
            }
        }
    }

    private enum class State {
        WORK, PAUSE, STOP
    }

    private companion object {
        private val TRACKING_TIME = 1000.toLong()
        /**
         * Idle milliseconds after which preparation may start.
         */
        private val MAX_USER_RANDOM_ACTION_PREPARE_SCREENSAVER_TIME = 7000.toLong()
        private val MAX_PRELOAD_WAITING_TIME = 15000.toLong()
        private val PRELOAD_IMAGE_COUNT = 4
    }
}
