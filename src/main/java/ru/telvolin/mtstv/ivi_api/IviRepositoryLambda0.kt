/*
 * Wraps one Kotlin function so that a single object can serve as an RxJava Consumer, Function or
 * Predicate, with classId affecting only how apply checks the result. accept calls the function
 * and drops its result. apply calls it and casts the result to the type chosen by classId. test
 * casts the result to a non-null Boolean. The class keeps no state beyond its two constructor
 * values, so an instance can be handed to any of the three operator kinds.
 */
package ru.telvolin.mtstv.ivi_api

import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

// Shared Rx adapter for a Kotlin function; classId selects the expected result type.
class IviRepositoryLambda0(
    val function: Function1<Any?, Any?>,
    val classId: Int
) : Consumer<Any?>, Function<Any, Any?>, Predicate<Any> {

    /**
     * Every branch, including else, makes the same call, so classId has no effect here and the
     * function's return value is discarded.
     */
    override fun accept(t: Any?){
        when (classId) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            16 -> function.invoke(t)
            17 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            23 -> function.invoke(t)
            24 -> function.invoke(t)
            25 -> function.invoke(t)
            26 -> function.invoke(t)
            27 -> function.invoke(t)
            28 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * The nullable casts let a null result pass through unchanged, while a non-null result of
     * another type throws ClassCastException here rather than later in the stream.
     */
    override fun apply(t: Any): Any? {
        return when (classId) {
            // For example, classId 16 expects PricedProductDom? and classId 0 expects String?,
            // while classId 7 and any id outside 0..28 reach else and must yield Boolean?.
            0 ->  function.invoke(t) as String?
            1 ->  function.invoke(t) as List<*>?
            2 ->  function.invoke(t) as List<*>?
            3 ->  function.invoke(t) as List<*>?
            4 ->  function.invoke(t) as SingleSource<*>?
            5 ->  function.invoke(t) as String?
            6 ->  function.invoke(t) as ObservableSource<*>?
            8 ->  function.invoke(t) as Pair<*, *>?
            9 ->  function.invoke(t) as ObservableSource<*>?
            10 ->  function.invoke(t) as ObservableSource<*>?
            11 ->  function.invoke(t) as List<*>?
            12 ->  function.invoke(t) as SingleSource<*>?
            13 ->  function.invoke(t) as SingleSource<*>?
            14 ->  function.invoke(t) as Map<*, *>?
            15 ->  function.invoke(t) as List<*>?
            16 ->  function.invoke(t) as PricedProductDom?
            17 ->  function.invoke(t) as SingleSource<*>?
            18 ->  function.invoke(t) as SingleSource<*>?
            19 ->  function.invoke(t) as SingleSource<*>?
            20 ->  function.invoke(t) as SingleSource<*>?
            21 ->  function.invoke(t) as Boolean?
            22 ->  function.invoke(t) as ObservableSource<*>?
            23 ->  function.invoke(t) as ObservableSource<*>?
            24 ->  function.invoke(t) as SingleSource<*>?
            25 ->  function.invoke(t) as Pair<*, *>?
            26 ->  function.invoke(t) as ObservableSource<*>?
            27 ->  function.invoke(t) as SingleSource<*>?
            28 ->  function.invoke(t) as SingleSource<*>?
            else -> function.invoke(t) as Boolean?
        }
    }

    /**
     * This ignores classId, and because the cast is non-null, a null or non-Boolean result throws
     * instead of filtering the item.
     */
    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }
}
