/*
 * The same expired marking, built on MemCachedResult: cacheExpired always returns true.
 */
package ru.valvonex.mapi.result.cache

class ExpiredMemCachedResult<T>(result: T) : MemCachedResult<T>(result) {
    override fun cacheExpired(): Boolean {
        return true
    }

    override fun toString(): String {
        return "expired-" + super.toString()
    }
}
