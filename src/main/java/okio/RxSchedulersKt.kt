/*
 * Puts each Rx stream type on the shared io scheduler and delivers its results either on the
 * Android main thread or back on that io scheduler. subscribeOn decides where the upstream work
 * starts. observeOn moves only what comes downstream of it, so operators chained after these calls
 * run on the observing scheduler.
 */
package okio

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.elsavo.common_api.RxSchedulersProvider

// Work runs on the app's shared io scheduler (RxSchedulersProvider.ioScheduler, sized at start-up);
// results arrive on the main thread or stay on that io scheduler.

fun <T> Observable<T>.applyIoToMainSchedulers(): Observable<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(AndroidSchedulers.mainThread())

/**
 * A Single emits one value or an error, and both cross to the main thread.
 */
fun <T> Single<T>.applyIoToMainSchedulers(): Single<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applyIoToMainSchedulers(): Maybe<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applyIoToMainSchedulers(): Flowable<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(AndroidSchedulers.mainThread())

fun Completable.applyIoToMainSchedulers(): Completable =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(AndroidSchedulers.mainThread())

/**
 * These forms are for results consumed off the UI thread; observeOn may still pass each emission
 * to another io worker thread rather than keep the upstream one.
 */
fun <T> Observable<T>.applyIoToIoSchedulers(): Observable<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(RxSchedulersProvider.ioScheduler)

fun <T> Single<T>.applyIoToIoSchedulers(): Single<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(RxSchedulersProvider.ioScheduler)

fun <T> Maybe<T>.applyIoToIoSchedulers(): Maybe<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(RxSchedulersProvider.ioScheduler)

fun <T> Flowable<T>.applyIoToIoSchedulers(): Flowable<T> =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(RxSchedulersProvider.ioScheduler)

fun Completable.applyIoToIoSchedulers(): Completable =
    subscribeOn(RxSchedulersProvider.ioScheduler).observeOn(RxSchedulersProvider.ioScheduler)
