/*
 * Checks internet reachability by probing a list of URLs and reports the result to listeners and
 * to analytics. check builds the list from the configured check URL plus two fixed fallbacks, and
 * the recursive private isInternetAvailable tries them in order until one succeeds. On completion
 * onSuccess emits true and flushes the queued analytics events; on failure onError emits false and
 * queues at most one network-error event. getStateObservable exposes the shared subject, and the
 * suspend isInternetAvailable wraps check in a timeout to return a plain Boolean.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import okio.applyIoToIoSchedulers

import ru.telvolin.mtstv.analytics.builders.PendingEvents
import ru.telvolin.mtstv.analytics.builders.PendingEventsImpl
import ru.telvolin.mtstv.analytics.builders.appmetrica.NetworkConnectEvent
import ru.telvolin.mtstv.analytics.builders.appmetrica.NetworkErrorEvent
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetInternetCheckUrlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.dom.BaseUseCase

class InternetCheckerUseCaseImpl(
    private val authRepo: HuaweiAuthRepo,
    private val pendingEvents: PendingEvents,
    private val screenNameProvider: ScreenNameProvider,
    private val dispatcherIo: DispatcherIo,
    private val getInternetCheckUrlUseCase: GetInternetCheckUrlUseCase
) : BaseUseCase(), InternetCheckerUseCase {

    /**
     * Hot subject shared by onSuccess and onError, so subscribers see only results of checks made
     * after they subscribe.
     */
    private val networkStateObservable: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    companion object {
        private const val GOOGLE_CHECK_INTERNET_URL = "http://connectivitycheck.gstatic.com/generate_204"
        private const val YANDEX_CHECK_INTERNET_URL = "http://api.browser.yandex.ru/generate_204"
    }

    // Tries each URL in turn; fails only when every URL has failed.
    private fun isInternetAvailable(urls: List<String>): Completable {
        // An empty list completes, which counts as reachable; check never passes an empty list
        // because the two fixed URLs are always added.
        return if (urls.isEmpty()) {
            Completable.complete()
        } else {
            val url = urls.first()
            val restUrls = urls.drop(1)
            authRepo
                .checkConnection(url)
                .applyIoToIoSchedulers()
                .onErrorResumeNext {
                    // Example with [a, b]: if a fails, b is tried; if b also fails, the chain
                    // errors with an IOException wrapping b's failure.
                    if (restUrls.isEmpty()) {
                        Completable.error(IOException(it))
                    } else {
                        isInternetAvailable(restUrls)
                    }
                }
        }
    }

    private fun onError(
        screenNameFrom: String? = null,
        error: String?
    ) {
        networkStateObservable.onNext(false)
        // A null internetCheckUrl becomes the text "null" through the string template.
        val requestString = "${authRepo.internetCheckUrl}"
        // An explicit screen name wins, then the provider's current screen, then an empty string.
        val screenName = screenNameFrom ?: screenNameProvider.screenName ?: ""
        // Requires the injected PendingEvents to be a PendingEventsImpl, or the cast throws
        // ClassCastException.
        val impl = pendingEvents as PendingEventsImpl
        // Keeps only one pending network-error event, however many checks fail in a row.
        if (!impl.hasNetworkError()) {
            impl.pendingEventsList.add(
                NetworkErrorEvent(screenName, error, System.currentTimeMillis(), requestString)
            )
        }
    }

    private fun onSuccess(screenNameFrom: String? = null) {
        networkStateObservable.onNext(true)
        val screenName = screenNameProvider.screenName ?: ""
        val screen = screenNameFrom ?: screenName
        val impl = pendingEvents as PendingEventsImpl
        // Read before the list is cleared, so the connect event is sent only when a network error
        // was queued.
        val hasNetworkError = impl.hasNetworkError()
        for (event in impl.pendingEventsList) {
            impl.analyticService.sendEvent(event)
        }
        impl.pendingEventsList.clear()
        if (hasNetworkError) {
            impl.analyticService.sendEvent(NetworkConnectEvent(screen))
        }
    }

    /**
     * runBlocking blocks the calling thread while the check URL is resolved; a failed lookup gives
     * null, which listOfNotNull drops, leaving only the fallbacks.
     */
    override fun check(screenName: String?): Completable =
        runBlocking { getInternetCheckUrlUseCase(Unit).getOrNull() }
            .let { internetCheckUrl ->
                runBlocking {
                    listOfNotNull(internetCheckUrl, internetCheckUrl, YANDEX_CHECK_INTERNET_URL, GOOGLE_CHECK_INTERNET_URL)
                }
            }
            .let(::isInternetAvailable)
            .applyIoToIoSchedulers()
            .doOnComplete { onSuccess(screenName) }
            .doOnError { onError(screenName, it.localizedMessage) }

    override fun getStateObservable(): Observable<Boolean> =
        networkStateObservable.subscribeOn(RxSchedulersProvider.io)
            .observeOn(AndroidSchedulers.mainThread())

    override suspend fun isInternetAvailable(
        screenName: String?,
        timeoutSeconds: Long
    ): Boolean {
        // A check slower than timeoutSeconds, or any error, yields false rather than throwing.
        return withContext(dispatcherIo) {
            check(screenName)
                .timeout(timeoutSeconds, TimeUnit.SECONDS, Schedulers.computation())
                .toSingle { true }
                .onErrorReturn { false }.await()
        }
    }
}
