/*
 * Adapts one Kotlin function to both RxJava's Consumer and Function interfaces, so the same object
 * can be passed to a subscribe call or to a mapping operator. Both entry points branch on classId,
 * but every branch, including else, forwards the argument unchanged to the same function. The
 * selector therefore never changes behavior, and any integer is accepted.
 */
package ru.elsavo.common_api

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The function is stored as given and is called again for each item. Because the parameter is
 * typed Any, the function itself must cope with whatever item type the stream delivers.
 */
class ExtensionsExternalSyntheticLambda3(
    @JvmField
    public val function: Function1<Any, Any?>,
    @JvmField
    public val classId: Int,
) : Consumer<Any>, Function<Any, Any?> {
    /**
     * This is the Consumer path: the function's return value is dropped, so only its side effects
     * count. Any exception the function throws propagates to the caller.
     */
    override fun accept(e: Any) {
        when (classId) {
            0 -> function.invoke(e)
            1 -> function.invoke(e)
            2 -> function.invoke(e)
            3 -> function.invoke(e)
            4 -> function.invoke(e)
            5 -> function.invoke(e)
            6 -> function.invoke(e)
            7 -> function.invoke(e)
            8 -> function.invoke(e)
            9 -> function.invoke(e)
            10 -> function.invoke(e)
            11 -> function.invoke(e)
            12 -> function.invoke(e)
            13 -> function.invoke(e)
            14 -> function.invoke(e)
            15 -> function.invoke(e)
            16 -> function.invoke(e)
            17 -> function.invoke(e)
            18 -> function.invoke(e)
            19 -> function.invoke(e)
            20 -> function.invoke(e)
            21 -> function.invoke(e)
            22 -> function.invoke(e)
            23 -> function.invoke(e)
            24 -> function.invoke(e)
            25 -> function.invoke(e)
            26 -> function.invoke(e)
            27 -> function.invoke(e)
            28 -> function.invoke(e)
            else -> function.invoke(e)
        }
    }

    /**
     * This is the Function path: the function's result becomes the mapped value. RxJava 2
     * operators reject null items, so the function should return a non-null value here.
     */
    override fun apply(p0: Any): Any? = when (classId) {
        0 -> function.invoke(p0)
        1 -> function.invoke(p0)
        2 -> function.invoke(p0)
        3 -> function.invoke(p0)
        4 -> function.invoke(p0)
        5 -> function.invoke(p0)
        6 -> function.invoke(p0)
        7 -> function.invoke(p0)
        8 -> function.invoke(p0)
        9 -> function.invoke(p0)
        10 -> function.invoke(p0)
        11 -> function.invoke(p0)
        12 -> function.invoke(p0)
        13 -> function.invoke(p0)
        14 -> function.invoke(p0)
        15 -> function.invoke(p0)
        16 -> function.invoke(p0)
        17 -> function.invoke(p0)
        18 -> function.invoke(p0)
        19 -> function.invoke(p0)
        20 -> function.invoke(p0)
        21 -> function.invoke(p0)
        22 -> function.invoke(p0)
        23 -> function.invoke(p0)
        24 -> function.invoke(p0)
        25 -> function.invoke(p0)
        26 -> function.invoke(p0)
        27 -> function.invoke(p0)
        28 -> function.invoke(p0)
        else -> function.invoke(p0)
    }
}
