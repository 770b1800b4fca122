/*
 * Adapts one DisposableObserver to RxJava's Consumer and Action, so a stream's callbacks reach it
 * through RxUtils helpers.
 */
package ru.valvonex.mapi

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableObserver

class `RxUtils$$ExternalSyntheticLambda15`(observer: DisposableObserver<*>?, i: Int) : Consumer<Any?>, Action {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: DisposableObserver<*>? = observer

    override fun accept(o: Any?) {
        // Case 0 passes the item through unchanged. Any other case casts it to Throwable, so a
        // non-Throwable value fails there.
        when (`$r8$classId`) {
            0 -> RxUtils.`$r8$lambda$4SfsB7OwAoWDDUC_cWArFny6mBg`(`f$0`, o)
            else -> RxUtils.`$r8$lambda$N5I2lVanppIGTz0D5k6VFinj2z8`(`f$0`, o as Throwable?)
        }
    }

    override fun run() {
        RxUtils.`$r8$lambda$KbSuFNlNT7wSS4YKZPQ9Ml5FM4M`(`f$0`)
    }
}
