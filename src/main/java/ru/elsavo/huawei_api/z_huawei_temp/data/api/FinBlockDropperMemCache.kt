package ru.elsavo.huawei_api.z_huawei_temp.data.api

/**
 * When the financial block screen was last shown (ms since epoch); 1 means no block, so requests
 * go out.
 */
interface FinBlockDropperMemCache {
    fun getCurrentFinBlockTime(): Long

    fun saveFinBlockTime(time: Long)

    fun clearFinBlockTime()
}

/** Kept in memory only: a restart of the app lifts the block. */
class RealFinBlockDropperMemCache : FinBlockDropperMemCache {

    @Volatile
    private var finBlockTime: Long = NO_BLOCK

    override fun getCurrentFinBlockTime(): Long = finBlockTime

    override fun saveFinBlockTime(time: Long) {
        finBlockTime = time
    }

    override fun clearFinBlockTime() {
        finBlockTime = NO_BLOCK
    }

    private companion object {
        const val NO_BLOCK = 1L
    }
}
