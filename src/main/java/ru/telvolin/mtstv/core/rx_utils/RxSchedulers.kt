/*
 * Extensions for Single, Observable, Maybe and Completable that subscribe on
 * RxSchedulersProvider.io and deliver results on Android's main thread.
 */
package ru.telvolin.mtstv.core.rx_utils

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.elsavo.common_api.RxSchedulersProvider

/** Works on the io scheduler and delivers results on the main thread. */
fun <T> Single<T>.applyIoToMainSchedulers(): Single<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

/**
 * subscribeOn moves the upstream work wherever it sits in the chain, while observeOn affects only
 * what follows it, so anything chained after this call runs on the main thread.
 */
fun <T> Observable<T>.applyIoToMainSchedulers(): Observable<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applyIoToMainSchedulers(): Maybe<T> =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())

fun Completable.applyIoToMainSchedulers(): Completable =
    subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())
