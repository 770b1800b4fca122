/*
 * Adapts one Kotlin function to both the RxJava Consumer and Function interfaces, so a single
 * object can be handed to subscribe or to mapping operators. accept runs the function only for its
 * side effect and drops the return value. apply hands that value back to the stream. The id is
 * fixed at construction and changes behaviour only in apply, where some ids cast the input to
 * PlaybackQueue first.
 */
package ru.telvolin.mtstv.common.posters2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import kotlin.jvm.functions.Function1

import ru.telvolin.music.common.media.queue.PlaybackQueue

// Shared wrapper that forwards Rx callbacks to the given function; the id tells the call sites apart.
class TVFragmentLambda0(val function: Function1<Any?, Any?>, val `$id`: Int) : Consumer<Any?>, Function<Any?, Any?> {
    /**
     * Every branch, including else, makes the same uncast call, so the id never changes what
     * accept does. The function's result is discarded because Consumer returns nothing.
     */
    override fun accept(t: Any?) {
        when (`$id`) {
            0 -> {
                function.invoke(t)
            }
            1 -> {
                function.invoke(t)
            }
            2 -> {
                function.invoke(t)
            }
            3 -> {
                function.invoke(t)
            }
            4 -> {
                function.invoke(t)
            }
            5 -> {
                function.invoke(t)
            }
            6 -> {
                function.invoke(t)
            }
            7 -> {
                function.invoke(t)
            }
            8 -> {
                function.invoke(t)
            }
            9 -> {
                function.invoke(t)
            }
            10 -> {
                function.invoke(t)
            }
            11 -> {
                function.invoke(t)
            }
            12 -> {
                function.invoke(t)
            }
            13 -> {
                function.invoke(t)
            }
            14 -> {
                function.invoke(t)
            }
            15 -> {
                function.invoke(t)
            }
            16 -> {
                function.invoke(t)
            }
            17 -> {
                function.invoke(t)
            }
            18 -> {
                function.invoke(t)
            }
            19 -> {
                function.invoke(t)
            }
            20 -> {
                function.invoke(t)
            }
            21 -> {
                function.invoke(t)
            }
            22 -> {
                function.invoke(t)
            }
            23 -> {
                function.invoke(t)
            }
            24 -> {
                function.invoke(t)
            }
            25 -> {
                function.invoke(t)
            }
            26 -> {
                function.invoke(t)
            }
            27 -> {
                function.invoke(t)
            }
            28 -> {
                function.invoke(t)
            }
            else -> {
                // Ids outside 0 to 28, such as -1 or 40, land here and behave exactly like the
                // numbered branches.
                function.invoke(t)
            }
        }
    }

    /**
     * Returns the wrapped function's result unchanged. The id only decides whether the input is
     * cast before the call.
     */
    override fun apply(t: Any?): Any? {
        return when (`$id`) {
            // Ids 0 through 27 pass the input through uncast, so any value, including null,
            // reaches the function as it is.
            0 -> {
                function.invoke(t)
            }
            1 -> {
                function.invoke(t)
            }
            2 -> {
                function.invoke(t)
            }
            3 -> {
                function.invoke(t)
            }
            4 -> {
                function.invoke(t)
            }
            5 -> {
                function.invoke(t)
            }
            6 -> {
                function.invoke(t)
            }
            7 -> {
                function.invoke(t)
            }
            8 -> {
                function.invoke(t)
            }
            9 -> {
                function.invoke(t)
            }
            10 -> {
                function.invoke(t)
            }
            11 -> {
                function.invoke(t)
            }
            12 -> {
                function.invoke(t)
            }
            13 -> {
                function.invoke(t)
            }
            14 -> {
                function.invoke(t)
            }
            15 -> {
                function.invoke(t)
            }
            16 -> {
                function.invoke(t)
            }
            17 -> {
                function.invoke(t)
            }
            18 -> {
                function.invoke(t)
            }
            19 -> {
                function.invoke(t)
            }
            20 -> {
                function.invoke(t)
            }
            21 -> {
                function.invoke(t)
            }
            22 -> {
                function.invoke(t)
            }
            23 -> {
                function.invoke(t)
            }
            24 -> {
                function.invoke(t)
            }
            25 -> {
                function.invoke(t)
            }
            26 -> {
                function.invoke(t)
            }
            27 -> {
                function.invoke(t)
            }
            // Id 28 and every id not matched above, for example 29 or -1, take this cast path.
            28 -> {
                // The cast runs before the function does. An input that is not a PlaybackQueue, or
                // is null, therefore fails here with an exception and never reaches the function.
                function.invoke(t as PlaybackQueue)
            }
            else -> function.invoke(t as PlaybackQueue)
        }
    }
}
