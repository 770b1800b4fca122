/*
 * Holds one restart listener and forwards restartApp to it; with no listener set, or after null is
 * set, restartApp does nothing.
 */
package ru.valvonex.utils

object AppRestarter {
    private var mRestartAppListener: RestartAppListener? = null

    @JvmStatic
    fun restartApp() {
        mRestartAppListener?.restartApp()
    }

    @JvmStatic
    fun setRestartAppListener(restartAppListener: RestartAppListener?) {
        mRestartAppListener = restartAppListener
    }

    interface RestartAppListener {
        fun restartApp()
    }
}
