/*
 * Scheduler shortcuts and combinators for RxJava 2 chains. The apply functions subscribe on
 * RxSchedulersProvider.io and deliver on either the Android main thread or io again, zipToPair
 * keeps an upstream value beside what was derived from it, and onErrorRetryWithDelays resubscribes
 * after chosen errors with a pause per attempt.
 */
package ru.elsavo.common_api

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * subscribeOn picks where the upstream starts, and observeOn moves every later emission, so
 * operators added after this call run on the main thread.
 */
fun Completable.applyIoToMainSchedulers(): Completable =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applyIoToMainSchedulers(): Single<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applyIoToMainSchedulers(): Maybe<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyIoToMainSchedulers(): Observable<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

/**
 * observeOn hops to another io worker, so everything downstream stays off the main thread.
 */
fun Completable.applyIoToIoSchedulers(): Completable =
    subscribeOn(RxSchedulersProvider.io).observeOn(RxSchedulersProvider.io)

fun <T> Single<T>.applyIoToIoSchedulers(): Single<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(RxSchedulersProvider.io)

fun <T> Observable<T>.applyIoToIoSchedulers(): Observable<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(RxSchedulersProvider.io)

/**
 * Runs [next] with each value and emits the value paired with [next]'s result.
 */
fun <T, R> Observable<T>.zipToPair(next: (T) -> ObservableSource<R>): Observable<Pair<T, R>> =
    flatMap { value -> Observable.wrap(next(value)).map { value to it } }

/**
 * flatMap subscribes to next(value), and the pair fails if either source fails.
 */
fun <T, R> Single<T>.zipToPair(next: (T) -> SingleSource<R>): Single<Pair<T, R>> =
    flatMap { value -> Single.wrap(next(value)).map { value to it } }

/**
 * Resubscribes after an error that [retryIf] accepts, waiting the next of [delaysMs] first; an
 * error it rejects, or one after the last delay, is passed on.
 */
fun <T> Observable<T>.onErrorRetryWithDelays(
    retryIf: (Throwable) -> Boolean,
    delaysMs: List<Long> = listOf(1_000L, 3_000L, 10_000L, 30_000L),
): Observable<T> = retryWhen { errors ->
    errors.zipWith(Observable.range(0, delaysMs.size + 1)) { error, attempt -> error to attempt }
        .flatMap { (error, attempt) ->
            if (attempt < delaysMs.size && retryIf(error)) {
                // The attempt indexes delaysMs: with the defaults, the first accepted error waits
                // 1 s and the fourth 30 s. The timer's emission is what triggers the resubscribe.
                Observable.timer(delaysMs[attempt], TimeUnit.MILLISECONDS)
            } else {
                // The range holds size + 1 attempts, so with the defaults the fifth error (attempt
                // 4) lands here and ends the chain with that error.
                Observable.error(error)
            }
        }
}
