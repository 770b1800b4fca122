package ru.telvolin.music.utils.functions

/** An action without arguments or result. */
fun interface Action0 {
    fun call()
}
