/*
 * Array helpers for index-preserving mapping, string conversion, guarded iteration and cyclic
 * rotation.
 */
package ru.valvonex.utils

inline fun <T, reified R> Array<T>.flatMapArr(transform: (T) -> R?) = kotlin.Array(this.size) {
    transform(this[it])
}

inline fun <T, reified R> Array<T>.flatMapArrInd(transform: (Int, T) -> R): Array<R> = kotlin.Array(this.size) {
    transform(it, this[it])
}

fun <T> Array<T>.flatMapToStrings(): Array<String> = Array(size) { "" }.also { result ->
    for (index in 0 until size) {
        result[index] = StringUtils.tryToString(this[index])
    }
}

/**
 * Any Throwable from action is caught and passed to Assert.fail instead of propagating out of this
 * loop.
 */
fun <T> Iterable<T>.forEachSafe(action: (T) -> Unit) {
    forEach {
        try {
            action(it)
        } catch (t: Throwable) {
            Assert.fail(t)
        }
    }
}

inline fun <reified T> Array<T>.rotate(n: Int): Array<T> = Array(size) {
    // The double modulo keeps negative shifts in range: with size 4 and n = -1, ((0-1)%4+4)%4 = 3,
    // so element 0 of the result is the last element.
    this[((it + n) % size + size) % size]
}

inline fun <reified T> Array<T>.rotateTo(item: T): Array<T> {
    return this.indexOf(item).let { rotate(it) }
}
