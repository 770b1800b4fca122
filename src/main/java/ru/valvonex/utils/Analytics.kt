/*
 * Static facade that forwards logging, error reports, custom events and user identity to one
 * pluggable delegate. Each method passes its arguments unchanged to sAnalyticsDelegate through a
 * safe call. Until a delegate is assigned, every call is silently dropped and nothing is buffered,
 * so the delegate must be set before reporting begins.
 */
package ru.valvonex.utils

import android.os.Bundle

object Analytics {

    interface AnalyticsDelegate {
        fun logcat(message: String?)
        fun nonFatal(throwable: Throwable?)
        fun applyParameter(key: String?, value: Any?)
        fun applyParameters(parameters: Iterable<MutableMap.MutableEntry<String, String>>)
        fun customEvent(name: String?, keyValues: Array<out Any>)
        fun customEvent(name: String?, keyValues: Bundle?)
        fun setUserEmail(email: String?)
        fun setUserName(userName: String?)
        fun setUserIdentifier(userIdentifier: String?)
    }

    /**
     * Set by the host app. Replacing it redirects all later calls, and setting null turns the
     * facade into a no-op.
     */
    var sAnalyticsDelegate: AnalyticsDelegate? = null

    @JvmStatic
    fun customEvent(name: String?, keyValues: Bundle?) {
        sAnalyticsDelegate?.customEvent(name, keyValues)
    }

    @JvmStatic
    fun customEvent(name: String?, vararg keyValues: Any) {
        // keyValues arrives here as an array, so this call picks the delegate's Array<out Any>
        // overload rather than the Bundle one.
        sAnalyticsDelegate?.customEvent(name, keyValues)
    }

    @JvmStatic
    fun applyParameter(key: String?, value: Any?) {
        sAnalyticsDelegate?.applyParameter(key, value)
    }

    @JvmStatic
    fun applyParameters(parameters: MutableIterable<MutableMap.MutableEntry<String, String>>) {
        sAnalyticsDelegate?.applyParameters(parameters)
    }

    @JvmStatic
    fun logcat(message: String?) {
        sAnalyticsDelegate?.logcat(message)
    }

    @JvmStatic
    fun nonFatal(throwable: Throwable?) {
        sAnalyticsDelegate?.nonFatal(throwable)
    }

    @JvmStatic
    fun setUserEmail(email: String?) {
        sAnalyticsDelegate?.setUserEmail(email)
    }

    @JvmStatic
    fun setUserIdentifier(userIdentifier: String?) {
        sAnalyticsDelegate?.setUserIdentifier(userIdentifier)
    }

    @JvmStatic
    fun setUserName(userName: String?) {
        sAnalyticsDelegate?.setUserName(userName)
    }
}
