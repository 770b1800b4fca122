/*
 * A CachedResult whose cacheExpired always returns true, and whose toString is prefixed
 * "expired-".
 */
package ru.valvonex.mapi.result.cache

class ExpiredCachedResult<T>(result: T) : CachedResult<T>(result) {
    override fun cacheExpired(): Boolean {
        return true
    }

    override fun toString(): String {
        return "expired-" + super.toString()
    }
}
