package ru.telvolin.mtstv

import io.reactivex.Observable
import okio.applyIoToIoSchedulers as ioToIo

/** Subscribes on the app's io scheduler and keeps the results there. */
fun <T> Observable<T>.applyIoToIoSchedulers(): Observable<T> = ioToIo()
