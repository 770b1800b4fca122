package ru.telvolin.music.api.url

/** Gives the SDK's endpoints: Urlich's own addresses, one instance for the process. */
object UrlichFactory {
    private val urlich: Urlich = object : Urlich() {}

    @JvmStatic
    fun getUrlich(): Urlich = urlich
}
