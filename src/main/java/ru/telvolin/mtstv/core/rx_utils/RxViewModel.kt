/*
 * A base view model that holds Rx subscriptions and turns errors into navigation or observable
 * error values. Callers push throwables into ErrorNotifier, whose subject is subscribed in init
 * and delivered on the main thread to handleInternalError. That handler either opens a re-login
 * screen or posts a throwable to liveErrors. onCleared disposes both subscription containers, and
 * cHandler only logs coroutine failures.
 */
package ru.telvolin.mtstv.core.rx_utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import atv.version.mts.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.telvolin.mtstv.utils.Utils

import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.screens.ReLoginStubNavScreen
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.exceptions.MoneyException
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.common_api.AppException
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.throwable.NotWebSSOAuthException

import timber.log.Timber

open class RxViewModel : ViewModel() {

    /**
     * Receives every subscription registered through the Disposable extension functions and is
     * disposed in onCleared.
     */
    val disposables = CompositeDisposable()
    /**
     * Holds only the error pipeline subscription created in init, kept apart from disposables.
     */
    val errorDisposable = CompositeDisposable()
    val liveErrors = LiveEvent<Throwable>()
    val liveErrorNotifier = ErrorNotifier()

    val errors: MediatorLiveData<Throwable>
        get() = Utils.nonNull(liveErrors)


    val stringProcessDelegate = inject(StringProvider::class.java, null, null)
    val routerDelegate = inject(AppendRouter::class.java, null, null)
    val analyticServiceDelegate = inject(AnalyticService::class.java)

    val analyticService: AnalyticService
        get() = analyticServiceDelegate.value

    val router: AppendRouter
        get() = routerDelegate.value

    /**
     * Built with CoroutineExceptionHandler.Key, so it fills the handler slot of a coroutine
     * context; uncaught exceptions are only logged.
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    val cHandler = ExceptionHandler(CoroutineExceptionHandler.Key)

    /** Keeps the subscription until the view model is cleared (RatingViewModel). */
    fun Disposable.disposeLater() {
        disposables.add(this)
    }

    init {
        // subscribeOn uses the io scheduler and observeOn uses the main thread, so
        // handleInternalError and its router call run on the main thread. Failures of the pipeline
        // itself are only logged.
        errorDisposable.add(
            liveErrorNotifier.subject
                .subscribeOn(RxSchedulersProvider.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleInternalError, { Timber.e(it) })
        )
    }

    /** Keeps the subscription until the view model is cleared. */
    fun Disposable.disposeOnDestroy() {
        disposables.add(this)
    }

    /** The same as [disposeOnDestroy]: the subscription ends with the view model at the latest. */
    fun Disposable.disposeOnFinish() {
        disposables.add(this)
    }

    public override fun onCleared() {
        // After both are disposed, values still posted to liveErrorNotifier reach no handler.
        disposables.dispose()
        errorDisposable.dispose()
    }

    private fun handleInternalError(throwable: Throwable) {
        Timber.e(throwable)
        // An auth failure of this type shows the re-login screen and posts nothing to liveErrors.
        if (throwable is NotWebSSOAuthException) {
            val reLoginStubNavScreen = inject(ReLoginStubNavScreen::class.java, null, null).value
            router.addFragmentIfNotExists(reLoginStubNavScreen)
        } else {
            // Errors of unknown kinds are shown with the default app message
            var value: Throwable = if (throwable is MoneyException || throwable is AppException) {
                throwable
            } else {
                Throwable(stringProcessDelegate.value.getString(R.string.default_app_message))
            }
            liveErrors.postValue(value)
        }
    }

    class ErrorNotifier {

        val subject: PublishSubject<Throwable> = PublishSubject.create()

        /**
         * Serializes onNext calls that may come from several threads, as the Rx contract for
         * subjects requires.
         */
        private val serializedSubject = subject.toSerialized()

        fun postValue(e: Throwable?) {
            // A null error is dropped silently.
            if (e != null) {
                serializedSubject.onNext(e)
            }
        }
    }
}
