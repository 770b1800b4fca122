package ru.telvolin.radio.tools

/** Keeps one object across restarts: read gives null when nothing was written. */
interface Persister<T> {
    fun read(): T?
    fun write(value: T)
}
