package ru.telvolin.music.common.media.control

import ru.telvolin.music.common.media.skips.SkipsInfoImpl

/** How many track skips the listener has left and when the next one comes back. */
interface SkipsInfo {
    fun unlimitedSkips(): Boolean
    fun maxSkipsPerHour(): Int
    fun remaining(): Int
    fun skipRestoreTimeMs(): Long

    companion object {
        /** The limits of a listener who is not signed in. */
        val UNAUTHORIZED_SKIPS: SkipsInfo = SkipsInfoImpl.UNAUTHORIZED_SKIPS
    }
}
