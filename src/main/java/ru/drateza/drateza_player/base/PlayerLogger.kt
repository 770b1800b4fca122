/*
 * Logger backed by android.util.Log: info goes out as debug, and warnings and errors use their own
 * levels, all with a null tag.
 */
package ru.drateza.drateza_player.base

import android.util.Log

class PlayerLogger : Logger {

    override fun info(msg: String) {
        Log.d(null, msg)
    }

    override fun warning(msg: String) {
        Log.w(null, msg)
    }

    override fun error(msg: String, t: Exception) {
        Log.e(null, msg, t)
    }
}
