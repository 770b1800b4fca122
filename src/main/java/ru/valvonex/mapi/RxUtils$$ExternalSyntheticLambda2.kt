/*
 * Captures a flag, a Function0 and an exception. As an ObservableTransformer, it hands them and
 * the upstream Observable to an RxUtils helper that returns the resulting source.
 */
package ru.valvonex.mapi

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import kotlin.jvm.functions.Function0

class `RxUtils$$ExternalSyntheticLambda2`(flag: Boolean, function: Function0<*>?, e: RuntimeException?) :
    ObservableTransformer<Any?, Any?> {
    @JvmField val `f$0`: Boolean = flag
    @JvmField val `f$1`: Function0<*>? = function
    /**
     * The exception is stored as a Throwable and passed to the helper unchanged.
     */
    @JvmField val `f$2`: Throwable? = e

    override fun apply(observable: Observable<Any?>): ObservableSource<Any?> {
        val function = `f$1`
        val throwable = `f$2`
        return RxUtils.`$r8$lambda$XIpFQrJK_9dLc3Y74FthWTZIjRU`(`f$0`, function, throwable, observable)
    }
}
