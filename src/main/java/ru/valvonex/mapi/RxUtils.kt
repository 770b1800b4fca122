/*
 * Collects RxJava 3 helpers for request streams: scheduler getters that a single test scheduler
 * can replace, transformers that turn RequestResult errors into ApiException, and a time-window
 * throttle. It also holds operators that combine trigger streams and MultiSubject, a registry of
 * subjects keyed by class and id. The stack-trace helpers create a RuntimeException when a
 * transformer or consumer is built. On error they graft that trace onto the failure, so the trace
 * shows the code that composed the chain. MultiSubject creates each subject lazily through a
 * Factory, so publishers and subscribers reach the same subject whichever side asks first.
 */
package ru.valvonex.mapi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.Subject

import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import ru.valvonex.mapi.exception.ApiException
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.result.SuccessResult
import ru.valvonex.mapi.result.error.Error
import ru.valvonex.mapi.result.error.ServerAnswerError
import ru.valvonex.utils.ArrayUtils
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ExceptionsUtils
import ru.valvonex.utils.Factory
import ru.valvonex.utils.ReflectUtils

object RxUtils {
    @JvmStatic
    fun <T : Any> waitOrSkipForCondition(waitCondition: Observable<T>,
                                   skipCondition: Observable<T>): ObservableSource<T> {
        // Only skipCondition items are emitted. Each waitCondition item subscribes to
        // skipCondition afresh. Each skipCondition item waits for a waitCondition item and then
        // subscribes to skipCondition again. Because flatMap keeps every inner subscription,
        // repeated upstream items add parallel subscriptions.
        return Observable.merge(
                waitCondition.flatMap(Function { t: T -> skipCondition }),
                skipCondition.flatMap(
                        Function { t: T -> waitCondition.flatMap(Function { t1: T -> skipCondition }) })
        )
    }

    @JvmStatic
    fun <T : Any> skipFirstIfTriggerAndContinue(skipTrigger: Observable<T>, continueTrigger: ObservableSource<T>?): Function<T, Observable<T>> {
        // For each item t, the first branch emits t at once unless skipTrigger emits during
        // subscription, because takeUntil subscribes to its trigger before the source. In that
        // case t comes only from the zip, after skipTrigger and then continueTrigger emit. take(1)
        // caps the output at one t. continueTrigger must be non-null, or applying the function
        // throws NullPointerException.
        return Function { t: T -> Observable.merge(Observable.just(t).takeUntil(skipTrigger.take(1)), skipTrigger.take(1).zipWith(continueTrigger!!, BiFunction { s: T, s1: T -> t })).take(1) }
    }

    @JvmStatic
    @JvmOverloads
    fun now(mes: String = "now obj"): Any {
        return IGNORED
    }

    @JvmStatic
    fun <T : Any> log(): Consumer<in T> {
        return EMPTY_CONSUMER as Consumer<in T>
    }

    @JvmStatic
    fun <T : Any> log(mes: String?): Consumer<in T> {
        return EMPTY_CONSUMER as Consumer<in T>
    }

    @JvmStatic
    fun loga(mes: String?): Action {
        return EMPTY_ACTION
    }

    @JvmStatic
    fun disposeSubscription(subscription: Disposable?): Unit? {
        // A null subscription gives null; otherwise dispose runs and Unit is returned.
        return subscription?.dispose()
    }

    @JvmStatic
    fun scheduler(pool: Executor): Scheduler {
        // Schedulers.from builds a new scheduler on each call. A non-null sTestScheduler takes
        // precedence over the pool.
        val testScheduler = sTestScheduler
        return testScheduler ?: Schedulers.from(pool)
    }

    @JvmStatic
    fun io(): Scheduler {
        val testScheduler = sTestScheduler
        return testScheduler ?: IO_SCHEDULER
    }

    @JvmStatic
    fun <T : Any> filterAndMapNotNull(): ObservableTransformer<RequestResult<T>, T> {
        // Items that are not SuccessResult are dropped without notice. For a success, a null from
        // get() or any exception it throws becomes a RuntimeException naming the result, which
        // ends the stream with onError.
        return ObservableTransformer { upstream: Observable<RequestResult<T>> -> upstream.filter { result: RequestResult<T> -> result is SuccessResult }.map { result: RequestResult<T> ->
            try {
                return@map result.get()!!
            } catch (e: Throwable) {
                throw RuntimeException("can't get result $result", e)
            }
        } as Observable<T> }
    }

    @JvmStatic
    fun computation(): Scheduler {
        val testScheduler = sTestScheduler
        return testScheduler ?: COMPUTATION_SCHEDULER
    }

    @JvmStatic
    @JvmOverloads
    fun <T> throwApiExceptionIfNoResult(throwIfInMaintenanceMode: Boolean = true, actionToPerformOtherwise: () -> Unit = {}): ObservableTransformer<RequestResult<T>, RequestResult<T>> {
        // Created when the transformer is built, so its trace records the call site that composed
        // the chain rather than the thread that later runs scan.
        val sourceException: Exception = RuntimeException()
        // scan passes the first item through unchanged and then gets the previous emitted item and
        // the current one. Only two consecutive Error results throw. For example, Error then Error
        // throws, Error then Success emits both, and a lone Error never throws. In maintenance
        // mode with throwIfInMaintenanceMode false, the action runs and the second error is
        // emitted.
        return ObservableTransformer { upstream -> upstream.scan { firstResult: RequestResult<T>, secondResult: RequestResult<T> ->
            if (firstResult is Error && secondResult is Error) {
                if (MapiMaintenanceController.isInMaintenanceMode && !throwIfInMaintenanceMode) {
                    actionToPerformOtherwise()
                } else {
                    // The previous item's ServerAnswerError is preferred to the current one. If
                    // neither is a ServerAnswerError, the message joins both results' text.
                    val throwable: Throwable =
                            if (firstResult is ServerAnswerError<*>) {
                                createApiException(firstResult)
                            } else if (secondResult is ServerAnswerError<*>) {
                                createApiException(secondResult)
                            } else {
                                ApiException("$firstResult $secondResult")
                            }
                    ExceptionsUtils.removeRx(sourceException)
                    // The captured trace, after removeRx and without its first element, replaces
                    // the thrown exception's own trace.
                    throwable.stackTrace = ArrayUtils.subArray(sourceException.stackTrace, 1)
                    throw throwable
                }
            }
            secondResult
        } as Observable<RequestResult<T>> }
    }

    private fun createApiException(requestResult: ServerAnswerError<*>): ApiException {
        // The error container is preferred. When it is null, the plain message is used.
        return requestResult.errorContainer?.let { ApiException(it) }
                ?: ApiException(requestResult.mes)
    }

    @JvmStatic
    fun <T : Any> throwApiExceptionIfServerError(): ObservableTransformer<T, T> {
        val sourceException: Exception = RuntimeException()
        // throwIfAnswerError inspects every item, and anything it throws becomes onError.
        // doOnError then appends the composition-site trace to that error and also to errors that
        // come from upstream.
        return ObservableTransformer { upstream: Observable<T> -> upstream.doOnNext { o -> ApiException.throwIfAnswerError(o) }.doOnError { throwable: Throwable -> sourceException.combineStackTracesWithRemoveFirst(throwable) } as Observable<T> }
    }

    @JvmStatic
    fun <T : Any> betterErrorStackTrace(): ObservableTransformer<T, T> {
        val sourceException: Exception = RuntimeException()
        // Items are untouched. Only the error's stack trace is extended, in place, before it
        // travels downstream.
        return ObservableTransformer { upstream: Observable<T> -> upstream.doOnError { throwable: Throwable -> sourceException.combineStackTracesWithRemoveFirst(throwable) } }
    }

    /**
     * Падает через Assert на любой ошибке, кроме сессионных и сетевых ошибок API.
     */
    @JvmStatic
    fun assertOnError(): Consumer<Throwable> {
        // An ApiException with a null errorCode is not exempt and reaches Assert.fail. The exempt
        // session and network errors are consumed silently.
        val sourceException: Exception = RuntimeException()
        return Consumer { throwable: Throwable ->
            if (throwable is ApiException) {
                val errorCode = throwable.errorCode
                if (errorCode != null && (errorCode.isSessionError || errorCode.isNetworkError)) {
                    return@Consumer
                }
            }
            sourceException.combineStackTracesWithRemoveFirst(throwable)
            Assert.fail(throwable)
        }
    }

    /**
     * The receiver is the captured exception. The throwable keeps its own frames, followed by the
     * receiver's frames from index 1 onward. It is changed in place, so an error that passes
     * several such operators collects one appended block per operator.
     */
    private fun Throwable.combineStackTracesWithRemoveFirst(throwable: Throwable) {
        ExceptionsUtils.removeRx(this)
        ExceptionsUtils.removeRx(throwable)
        throwable.stackTrace = ArrayUtils.concat(throwable.stackTrace, *ArrayUtils.subArray(stackTrace, 1))
    }

    fun <T : Any> getEmptyResult(): Observable<T> {
        return Observable.empty()
    }

    /**
     * Пропускает первый объект в каждом окне - time. Получает информацию о свеженьком элементе с помощью tPrevAccess.
     * Сохраняет информацию о элементе, обновленную в tPrev, НА элемент в time.
     */
    @JvmStatic
    fun <T : Any> throttleByWindowWithDelivery(time: Long, unit: TimeUnit, scheduler: Scheduler, tPrev: AtomicLong, tPrevAccess: AtomicLong, tag: String?): ObservableTransformer<T, T> {
        // For example, time 2 with TimeUnit.SECONDS gives a 2000 ms window.
        val mSecsTimeWindow = unit.toMillis(time)
        // A zero tPrev counts as never delivered and becomes the -1 marker, so the first item
        // passes at once. Counters passed in with other values keep their meaning.
        if (tPrev.get() == 0L) {
            tPrev.set(-1)
        }
        return ObservableTransformer { observable ->
            observable.switchMap { t: T ->
                val currentTime = scheduler.now(TimeUnit.MILLISECONDS)
                // Stamps the arrival time of the newest item. A delayed item is delivered only if
                // no later arrival has overwritten this stamp. Streams that share these counters
                // can therefore cancel each other's pending items.
                tPrevAccess.set(currentTime)
                val prev = tPrev.get()
                val delta = mSecsTimeWindow - (currentTime - prev)
                // A non-positive delta means a full window has passed since the last delivery. For
                // example, with a 1000 ms window, a delivery at 0 and an item at 1200 give delta
                // -200, so the item passes.
                if (prev == -1L || delta <= 0) {
                    tPrev.set(currentTime)
                    Observable.just(t)
                } else {
                    // Continuing the example, an item at 300 waits 700 ms. If another item arrives
                    // at 500, switchMap drops the first and the second waits 500 ms. That item is
                    // delivered at 1000 and tPrev becomes 1000.
                    Observable.timer(Math.max(delta, 0L), TimeUnit.MILLISECONDS, scheduler).switchMap { l: Long ->
                        if (tPrevAccess.get() == currentTime) {
                            tPrev.set(scheduler.now(TimeUnit.MILLISECONDS))
                            Observable.just(t)
                        } else {
                            Observable.empty()
                        }
                    }
                }
            }
        }
    }

    /**
     * Пропускает первый объект в каждом окне - time. Определяет, является ли данный объект первым путём сравнения текущего времени и предыдущего.
     */
    fun <T : Any> throttleByWindowWithDelivery(time: Long, unit: TimeUnit, scheduler: Scheduler, tag: String?): ObservableTransformer<T, T> {
        // New counters on each call keep this throttle independent of every other. The zero start
        // makes the first item pass.
        return throttleByWindowWithDelivery(time, unit, scheduler, AtomicLong(), AtomicLong(), tag)
    }

    @JvmStatic
    fun <T : Any> subscribeWithObserver(requestObservable: Observable<T>, observer: DisposableObserver<T>): Disposable {
        // Work is subscribed on io(), and results are delivered on the Android main thread through
        // lambdas that forward to observer. The observer itself is never subscribed, so only the
        // returned Disposable cancels the chain.
        return requestObservable.subscribeOn(io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { t: T -> observer.onNext(t) },
                { throwable: Throwable -> observer.onError(throwable) },
                { observer.onComplete() })
    }

    var sIsLogEnabled = true

    @JvmStatic
    fun <T : Any> log1(): Consumer<T> {
        return EMPTY_CONSUMER as Consumer<T>
    }

    @JvmStatic
    fun <T : Any> withLog(consumer: Consumer<T>): Consumer<T> {
        return EMPTY_CONSUMER as Consumer<T>
    }

    @JvmStatic
    fun <T : Any> printStackTrace(): Consumer<T> {
        return EMPTY_CONSUMER as Consumer<T>
    }

    fun <T, O> doOrPassError(result: RequestResult<T>, work: Observable<RequestResult<O>>): Observable<RequestResult<O>> {
        // When result.notEmpty() is false, work is never subscribed. The failure is re-wrapped as
        // a ServerAnswerError of the new type, keeping the error container if there was one.
        return if (!result.notEmpty())
            // прокидываем ошибку
            if (result is ServerAnswerError<*>)
                Observable.just<RequestResult<O>>(ServerAnswerError(result.errorContainer))
            else
                Observable.just<RequestResult<O>>(ServerAnswerError("doOrPassError"))
        else
            work
    }

    /**
     * When set, io(), computation() and scheduler() all return it. It is read on each call, so set
     * it before chains are built.
     */
    var sTestScheduler: Scheduler? = null
    private val IO_SCHEDULER: Scheduler = Schedulers.io()
    private val COMPUTATION_SCHEDULER = Schedulers.computation()
    @JvmField
    val IGNORED: Any = object : Any() {
        override fun toString(): String {
            return "ignored rx result object"
        }
    }
    @JvmField
    val EMPTY_CONSUMER: Consumer<Any> = Consumer { o: Any -> Unit }
    val EMPTY_ACTION = Action { /* do nothing */ }

    /**
     * Each (class, id) pair gets its own subject from mFactory. The observers() side publishes
     * into these subjects and the observables() side subscribes to them.
     */
    class MultiSubject<T : Any>(private val mFactory: Factory<Subject<T>?>) {
        interface MultiObserver<OT : Any> {
            fun ofType(cls: Class<out OT>): Observer<OT>
            fun ofType(cls: Class<out OT>, id: Any?): Observer<OT>
            fun completeAll()
        }

        interface MultiObservable<OF : Any> {
            fun <G : OF> ofType(cls: Class<G>): Observable<G>
            fun <G : OF> ofType(cls: Class<G>, id: Any): Observable<G>

            /**
             * Создает новую сессию.
             */
            fun newSession(): MultiObservableSession<OF>

            /**
             * Очищает все остатки подписок ему нотификаций, для объектов, принадлежащихся конкретному классу.
             */
            fun clearAll(objCls: Class<out OF>)
        }

        interface MultiObservableSession<OT : Any> : MultiObservable<OT> {
            fun getTypeByIndex(ind: Int): Class<out OT>
        }

        /**
         * Keys are compared by Class identity, so each exact class, including a subclass, has its
         * own inner map of ids to subjects.
         */
        private val mClsToIdToSubj = IdentityHashMap<Class<out T>, MutableMap<Any, Subject<T>?>>()

        @JvmOverloads
        fun observables(observeOn: Scheduler? = null): MultiObservable<T> {
            return object : MultiObservable<T> {
                override fun <G : T> ofType(cls: Class<G>): Observable<G> {
                    // The shared NULL_ID_OBJ key lets id-less publishers and subscribers meet on
                    // one subject.
                    return ofType(cls, NULL_ID_OBJ)
                }

                override fun <G : T> ofType(cls: Class<G>, id: Any): Observable<G> {
                    // EMPTY_OBJ is pushed by clearAll, and this filter hides it. If the factory's
                    // subjects replay their latest item, a late subscriber therefore gets no stale
                    // value.
                    val observable = observable(cls, id).filter { obj: G -> obj !== EMPTY_OBJ }
                    return observeOn?.let { observable.observeOn(it) } ?: observable
                }

                override fun newSession(): MultiObservableSession<T> {
                    val parent = this
                    return object : MultiObservableSession<T> {
                        // типы в порядке их запроса в рамках сессии
                        private val mTypes = ArrayList<Class<out T>>()

                        override fun <G : T> ofType(cls: Class<G>): Observable<G> {
                            mTypes.add(cls)
                            return parent.ofType(cls)
                        }

                        override fun <G : T> ofType(cls: Class<G>, id: Any): Observable<G> {
                            mTypes.add(cls)
                            return parent.ofType(cls, id)
                        }

                        /**
                         * Starts a fresh session from the parent. Types recorded in this session
                         * are not carried over.
                         */
                        override fun newSession(): MultiObservableSession<T> {
                            return parent.newSession()
                        }

                        /**
                         * An index counts ofType calls in this session in the order they were
                         * made. An index out of range throws IndexOutOfBoundsException.
                         */
                        override fun getTypeByIndex(ind: Int): Class<out T> {
                            return mTypes[ind]
                        }

                        override fun clearAll(objCls: Class<out T>) {
                            parent.clearAll(objCls)
                        }
                    }
                }

                override fun clearAll(objCls: Class<out T>) {
                    clearSubjectsOfType(objCls)
                }
            }
        }

        private fun clear(parentClass: Class<T>) {
            // Registered classes under parentClass are removed and completed, so their subscribers
            // finish. Later ofType calls create fresh subjects through the factory.
            val objClasses = ReflectUtils.allChildClasses(mClsToIdToSubj.keys, parentClass)
            for (objCls in objClasses) {
                val idToSubj = mClsToIdToSubj.remove(objCls)
                if (idToSubj != null) {
                    for (subj in idToSubj.values) {
                        subj?.onComplete()
                    }
                }
            }
        }

        private fun clearSubjectsOfType(objCls: Class<out T>) {
            val objClasses = ReflectUtils.allChildClasses(mClsToIdToSubj.keys, objCls)
            // Subjects are not removed or completed, only sent the hidden marker. If
            // allChildClasses returns null, every registered class gets it.
            for (cls in objClasses ?: mClsToIdToSubj.keys) {
                val subjectsMapForCls = mClsToIdToSubj[cls]
                if (subjectsMapForCls != null) {
                    for (subject in subjectsMapForCls.values) {
                        subject?.onNext(EMPTY_OBJ as T)
                    }
                }
            }
        }

        private fun <OF : T> observable(objCls: Class<OF>, identifier: Any?): Observable<OF> {
            return subject(objCls, identifier) as Observable<OF>
        }

        private fun subject(objCls: Class<out T>, identifier: Any?): Subject<T> {
            // The class map and the id subject are created on first use by either side. The check
            // and the put are two separate steps.
            var idToSubj = mClsToIdToSubj[objCls]
            if (idToSubj == null) {
                idToSubj = ConcurrentHashMap()
                mClsToIdToSubj[objCls] = idToSubj
            }
            // A null id maps to the same key as an id-less call.
            val mapId = identifier ?: NULL_ID_OBJ
            var subj = idToSubj[mapId]
            if (subj == null) {
                // A factory that returns null makes the ConcurrentHashMap put throw
                // NullPointerException.
                subj = mFactory.create()
                idToSubj[mapId] = subj
            }
            return subj!!
        }

        /**
         * Every subject completes before the map is emptied. Later access builds new subjects.
         */
        fun clearAndComplete() {
            for (idToSubj in mClsToIdToSubj.values) {
                for (subj in idToSubj.values) {
                    subj?.onComplete()
                }
            }
            mClsToIdToSubj.clear()
        }

        /**
         * parentClass is used only by completeAll, to choose which classes to complete and drop.
         */
        fun observers(parentClass: Class<T>): MultiObserver<T> {
            return object : MultiObserver<T> {
                override fun ofType(cls: Class<out T>): Observer<T> {
                    return ofType(cls, NULL_ID_OBJ)
                }

                override fun ofType(cls: Class<out T>, id: Any?): Observer<T> {
                    @Suppress("UNCHECKED_CAST")
                    return subject(cls, id) as Observer<T>
                }

                override fun completeAll() {
                    clear(parentClass)
                }
            }
        }

        companion object {
            /**
             * Private identity sentinels that no caller object can equal.
             */
            private val NULL_ID_OBJ = Any()
            private val EMPTY_OBJ = Any()
        }
    }
}
