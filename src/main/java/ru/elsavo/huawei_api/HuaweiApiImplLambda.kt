/*
 * Lets one wrapper object be passed wherever RxJava 2 expects a Consumer, Function or Predicate.
 * The id fixed at construction picks the branch each callback takes. accept and test mostly just
 * call the function. apply casts the result to the type that call site expects, so a lambda paired
 * with the wrong id fails with a ClassCastException only when Rx invokes it, not when the wrapper
 * is built.
 */
package ru.elsavo.huawei_api

import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import org.reactivestreams.Publisher
import ru.telvolin.mtstv.huawei.api.domain.model.ActorFrames
import ru.telvolin.mtstv.huawei.api.domain.model.FilteredContent
import ru.telvolin.mtstv.huawei.api.domain.model.Page
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.elsavo.huawei_api.data.partners.providers.SberIdProvider

/**
 * Adapts a Kotlin function to the Rx Consumer, Function and Predicate interfaces;
 * [id] selects the call site and so the expected result type.
 */
class HuaweiApiImplLambda(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val id: Int
) : Function<Any?, Any?>, Predicate<Any?>, Consumer<Any?> {
    /**
     * Every id except 12 simply invokes the function and drops its result. Ids 21, 22 and any
     * unlisted value reach the else branch and behave the same way.
     */
    override fun accept(p0: Any?) {
        when(id) {
            0 -> function.invoke(p0);
            1 -> function.invoke(p0);
            2 -> function.invoke(p0);
            3 -> function.invoke(p0);
            4 -> function.invoke(p0);
            5 -> function.invoke(p0);
            6 -> function.invoke(p0);
            7 -> function.invoke(p0);
            8 -> function.invoke(p0);
            9 -> function.invoke(p0);
            10 -> function.invoke(p0);
            11 -> function.invoke(p0);
            // Id 12 is the only consumer case not called directly; the value and the wrapped
            // function are both handed to SberIdProvider.acceptWith.
            12 -> SberIdProvider.acceptWith(p0, function);
            13 -> function.invoke(p0);
            14 -> function.invoke(p0);
            15 -> function.invoke(p0);
            16 -> function.invoke(p0);
            17 -> function.invoke(p0);
            18 -> function.invoke(p0);
            19 -> function.invoke(p0);
            20 -> function.invoke(p0);
            23 -> function.invoke(p0);
            24 -> function.invoke(p0);
            25 -> function.invoke(p0);
            26 -> function.invoke(p0);
            27 -> function.invoke(p0);
            28 -> function.invoke(p0);
            else -> function.invoke(p0);
        }
    }

    /**
     * Each branch checks only the raw class, so element types of ObservableSource, List or
     * Publisher results are not verified. All cast targets are non-null types, so a null result
     * throws in every branch. Ids 2, 3, 4, 12 and 26 have no case here and fall through to the
     * Pair cast.
     */
    override fun apply(p0: Any?): Any? {
        when(id) {
            0 -> return function.invoke(p0) as ObservableSource<*>;
            // This cast succeeds only when the lambda returns the Unit object itself.
            1 -> return function.invoke(p0) as Unit;
            5 -> return function.invoke(p0) as SingleSource<*>;
            6 -> return function.invoke(p0) as List<*>;
            7 -> return function.invoke(p0) as List<*>;
            8 -> return function.invoke(p0) as Unit;
            9 -> return function.invoke(p0) as List<*>;
            10 -> return function.invoke(p0) as List<*>;
            11 -> return function.invoke(p0) as CompletableSource;
            13 -> return function.invoke(p0) as List<*>;
            14 -> return function.invoke(p0) as List<*>;
            15 -> return function.invoke(p0) as List<*>;
            16 -> return function.invoke(p0) as List<*>;
            17 -> return function.invoke(p0) as List<*>;
            18 -> return function.invoke(p0) as List<*>;
            19 -> return function.invoke(p0) as ObservableSource<*>;
            20 -> return function.invoke(p0) as ActorFrames;
            21 -> return function.invoke(p0) as SingleSource<*>;
            22 -> return function.invoke(p0) as FilteredContent;
            23 -> return function.invoke(p0) as Shelf;
            24 -> return function.invoke(p0) as Page;
            25 -> return function.invoke(p0) as Publisher<*>;
            27 -> return function.invoke(p0) as Publisher<*>;
            28 -> return function.invoke(p0) as List<*>;
            else -> return function.invoke(p0) as Pair<*, *>;
        }
    }

    /**
     * Both branches cast to Boolean, so the id has no effect here. A null or non-Boolean result
     * throws when Rx evaluates the predicate.
     */
    override fun test(p0: Any?): Boolean {
        when(id) {
            12 -> return function.invoke(p0) as Boolean;
            else -> return function.invoke(p0) as Boolean;
        }
    }
}
