package ru.telvolin.music.utils

/** A yes/no test of one value (null allowed). */
interface Predicate<T> {
    fun apply(arg: T?): Boolean
}
