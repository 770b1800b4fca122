/*
 * Runs a screensaver slideshow. The list of entries is fetched through an Rx chain and shuffled. A
 * coroutine on the IO dispatcher then cycles through it forever, loading each entry's images and
 * posting them to the screensaver LiveData. initScreensaver must be called first: it cancels any
 * earlier timer and job, and posts to finish when the list is empty or fails to load. While one
 * item is on screen, the next is loaded in a child coroutine, and every fifth round the image
 * cache is warmed for the following entries. Ids of shown items collect in shownIds, and exit
 * sends one hide analytics event with them once the delayed show event has set
 * startAnalyticsWasSend.
 */
package ru.telvolin.mtstv.screensaver.impl.ui

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.request.FutureTarget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Timer
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverAnalytics
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.screensaver.ScreensaverHideEventBuilder
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.screensaver.impl.entity.Screensaver
import ru.telvolin.mtstv.screensaver.impl.entity.ScreensaverItem
import ru.telvolin.mtstv.screensaver.impl.model.data.config.ScreensaverConfig
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.ScreensaverGlideImageLoader
import ru.telvolin.mtstv.screensaver.impl.model.usecase.ScreensaverUseCase
import timber.log.Timber

/**
 * Added to the time seed of the shuffle; it changes only the seed, not how many times the list is
 * shuffled.
 */
private const val shuffledListDepth = 5
/**
 * The cache is warmed when preloadCounter reaches preloadFrequency - 1, for preloadFrequency - 1
 * items, so with 5 that is four items every fifth preload round.
 */
private const val preloadFrequency = 5

internal class ScreensaverViewModel(
    internal val screensaverUseCase: ScreensaverUseCase,
    internal val screensaverConfig: ScreensaverConfig,
    private val imageLoader: ScreensaverGlideImageLoader,
    internal val screensaverAnalytics: ScreensaverAnalytics,
) : RxViewModel() {

    /**
     * Attached to the slideshow job so an exception escaping it is logged.
     */
    private val exceptionHandler = LoggingExceptionHandler()

    /**
     * The endless slideshow coroutine, cancelled by initScreensaver before a restart, by exit and
     * by onCleared.
     */
    private var screensaverJob: Job? = null

    /**
     * Counts preload rounds from 0 to preloadFrequency - 1; it is not reset when the slideshow
     * restarts.
     */
    private var preloadCounter = 0

    // The Glide loads of each loaded item, oldest first, kept until the item is off screen.
    private val loadedTargets = ArrayDeque<List<FutureTarget<Bitmap>>>()

    /**
     * The shuffled list from the last successful load; ShowAnalyticsTimerTask reads its ids for
     * the show event.
     */
    internal var screensaverItems: List<Screensaver> = emptyList()

    private val screensaverLiveData = MutableLiveData<ScreensaverItem>()
    /**
     * Each value holds a Screensaver together with its loaded image and an optional title image.
     */
    val screensaver = screensaverLiveData as LiveData<ScreensaverItem>

    private val finishLiveData = MutableLiveData<Unit>()
    /**
     * Receives Unit when the screen should close: on an empty list, a load error, or exit.
     */
    val finish = finishLiveData as LiveData<Unit>

    //time of opening screensaver in milliseconds
    internal var startTimeInMillis = System.currentTimeMillis()
    /**
     * Synchronized because ids are added from the IO coroutine and copied in exit; that copy also
     * locks the set, as iterating a synchronized set requires.
     */
    private val shownIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private var showAnalyticsTimerTask: ShowAnalyticsTimerTask? = null
    private var showAnalyticsTimer: Timer? = null

    /**
     * Set by ShowAnalyticsTimerTask after the show event. exit sends the hide event only while
     * this is true and stopAnalyticsWasSend is false, so a hide follows a show and is sent at most
     * once.
     */
    internal var startAnalyticsWasSend = false
    private var stopAnalyticsWasSend = false

    fun initScreensaver() {
        // Cancels the previous show timer and slideshow so a second call does not leave two
        // running.
        showAnalyticsTimerTask?.cancel()
        showAnalyticsTimer?.cancel()
        screensaverJob?.cancel()
        screensaverUseCase.getScreensaverList()
            .map { items ->
                val shuffledSeed = System.currentTimeMillis()
                // The seed is the current time plus shuffledListDepth, e.g. time 1000 gives seed
                // 1005, and the reshuffle below uses 1006.
                var shuffledItems = items.shuffled(Random(shuffledSeed + shuffledListDepth))
                //one final shuffle so that we do not have 2 identical consecutive id
                if (items.isNotEmpty() && screensaverUseCase.localScreensaverRepository.lastWatchedId == shuffledItems.first().id) {
                    // Only one extra shuffle is done, and its first item is not checked again.
                    shuffledItems = shuffledItems.shuffled(Random(shuffledSeed + shuffledListDepth + 1))
                }
                shuffledItems
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Log.e("Screensaver", it.stackTraceToString()) }
            .subscribe({ items ->
                screensaverItems = items
                // An empty list leaves nothing to show, so the screen closes and no timer or job
                // is started.
                if (items.isEmpty()) {
                    finishLiveData.postValue(Unit)
                    return@subscribe
                }
                // The show event fires once, 1000 ms after the list arrives, on the Timer's own
                // thread.
                val timerTask = ShowAnalyticsTimerTask(this)
                showAnalyticsTimerTask = timerTask
                val timer = Timer()
                showAnalyticsTimer = timer
                timer.schedule(timerTask, 1000)
                // Off the main thread: the images are loaded with blocking gets (Glide refuses them on
                // the main thread) and the items are posted to the screen.
                screensaverJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                    do {
                        // The 100 ms pause keeps the loop from spinning when startTimer returns at
                        // once, e.g. when no item's image can be loaded; if the whole job is
                        // cancelled, this delay throws and ends the loop.
                        delay(100)
                        // supervisorScope waits for the preload child; a CancellationException
                        // raised inside startTimer is logged and a new pass begins.
                        supervisorScope {
                            try {
                                startTimer(items, screensaverConfig.pictureDelayMillis)
                            } catch (e: CancellationException) {
                                Log.d("Screensaver", "Timer job was cancelled: ${e.stackTraceToString()}")
                            }
                        }
                    } while (true)
                }
            }, {
                // A load error closes the screen just like an empty list.
                Timber.d("items error: ${it.stackTraceToString()}")
                finishLiveData.postValue(Unit)
            })
    }

    fun exit() {
        screensaverJob?.cancel()
        screensaverJob = null
        showAnalyticsTimerTask?.cancel()
        if (startAnalyticsWasSend && !stopAnalyticsWasSend) {
            stopAnalyticsWasSend = true
            val analytics = screensaverAnalytics as ScreensaverAnalyticsImpl
            // The hide event carries a copy of the shown ids and the milliseconds elapsed since
            // startTimeInMillis.
            analytics.maybeSendEvent(
                analytics.getEventBuilder(
                    "screensaver_hide",
                    ScreensaverHideEventBuilder(
                        synchronized(shownIds) { shownIds.toList() },
                        analytics.googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen,
                        System.currentTimeMillis() - startTimeInMillis,
                    ),
                ),
                analytics.senders.appMetricaAnalyticSender,
            )
        }
        // finish is posted even when no hide event is sent.
        finishLiveData.postValue(Unit)
    }

    /**
     * Each round records the previous on-screen item as last watched, frees old bitmaps and posts
     * the current item, then loads the next one while the current stays for intervalMs. join makes
     * a round last at least intervalMs and until the next load ends; if that load fails,
     * itemToShow keeps the old item and it is posted again.
     */
    private suspend fun CoroutineScope.startTimer(items: List<Screensaver>, intervalMs: Long) {
        // Returns without showing anything when no item can be loaded or the scope is no longer
        // active.
        val (data, startIndex) = loadNextItem(items, 0, this::isActive) ?: return
        var itemToShow = data
        var indexToShow = startIndex
        do {
            // value is the item posted in an earlier round once the main thread has applied it,
            // since postValue is asynchronous.
            screensaverLiveData.value?.screensaver?.id?.let {
                screensaverUseCase.localScreensaverRepository.lastWatchedId = it
                shownIds.add(it.toString())
            }
            // Items before the one on screen are no longer shown, so their bitmaps go back to Glide.
            while (loadedTargets.size > 2) loadedTargets.removeFirst().forEach(imageLoader::clear)
            screensaverLiveData.postValue(itemToShow)
            // Wraps to 0 after the last index, e.g. index 4 of 5 gives 0.
            indexToShow = (indexToShow + 1) % items.size
            // The child runs while the delay below counts down, so loading overlaps display time;
            // it writes itemToShow and indexToShow, which the loop reads only after join.
            val preloadJob = launch {
                loadNextItem(items, indexToShow, this@launch::isActive)?.let {
                    itemToShow = it.first
                    indexToShow = it.second
                }
                if (preloadCounter == preloadFrequency - 1) {
                    preloadCounter = 0
                    // With indexToShow 3 in a list of 5 and preloadFrequency 5, the range 4 until
                    // 8 wraps to indexes 4, 0, 1, 2.
                    val offset = indexToShow + 1
                    // warm the image cache for the next few items
                    (offset until offset + preloadFrequency - 1)
                        .map { items[it % items.size] }
                        .forEach {
                            imageLoader.loadUrlToCache(it.imageUrl)
                            imageLoader.loadUrlToCache(it.titleImageUrl)
                        }
                } else {
                    preloadCounter++
                }
            }
            delay(intervalMs)
            preloadJob.join()
        } while (true)
    }

    // walks the list from fromIndex until an item with a loadable image is found or the list wraps around
    private fun loadNextItem(
        items: List<Screensaver>,
        fromIndex: Int,
        isActive: () -> Boolean,
    ): Pair<ScreensaverItem, Int>? {
        var loadedItem: ScreensaverItem? = null
        var index = fromIndex
        // When isActive turns false the loop stops and null is returned, so a cancelled coroutine
        // issues no more loads.
        while (loadedItem == null && isActive()) {
            val item = items[index]
            // Collects every load started for this item so they can be cleared later through
            // loadedTargets.
            val targets = mutableListOf<FutureTarget<Bitmap>>()
            // get() blocks until the load ends; a failed main image skips the item.
            val result = kotlin.runCatching { imageLoader.loadUrlToMemory(item.imageUrl, false).also(targets::add).get() }
            if (result.isSuccess) {
                val image = result.getOrThrow()
                // A failed title image does not skip the item; it is passed on as null.
                val titleImage = kotlin.runCatching { imageLoader.loadUrlToMemory(item.titleImageUrl, true).also(targets::add).get() }.getOrNull()
                loadedItem = ScreensaverItem(item, image!!, titleImage)
                loadedTargets.addLast(targets)
            }
            if (loadedItem == null) {
                index = (index + 1) % items.size
                // Returning to fromIndex means every item was tried once, e.g. from 2 in a list of
                // 3 the order is 2, 0, 1, then null.
                if (index == fromIndex) {
                    return null
                }
            }
        }
        return loadedItem?.let { Pair(it, index) }
    }

    /**
     * Cancels the same timer, task and job as initScreensaver, without sending analytics or
     * posting finish.
     */
    override fun onCleared() {
        super.onCleared()
        showAnalyticsTimerTask?.cancel()
        showAnalyticsTimer?.cancel()
        screensaverJob?.cancel()
        screensaverJob = null
    }
}
