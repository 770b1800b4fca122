package ru.telvolin.music.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Sizes the player's buffer by the memory the system grants the app: an eighth of the per-app
 * memory class, at least [MIN_BUFFER_BYTES] and at most [MAX_BUFFER_BYTES].
 */
class MemoryCalculator(private val context: Context) {

    fun getPlayerBufferSize(): Int {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryClassMb = manager?.memoryClass ?: return MIN_BUFFER_BYTES
        return (memoryClassMb.toLong() * BYTES_IN_MB / 8).coerceIn(MIN_BUFFER_BYTES.toLong(), MAX_BUFFER_BYTES.toLong()).toInt()
    }

    private companion object {
        const val BYTES_IN_MB = 1024L * 1024L
        const val MIN_BUFFER_BYTES = 4 * 1024 * 1024
        const val MAX_BUFFER_BYTES = 32 * 1024 * 1024
    }
}
