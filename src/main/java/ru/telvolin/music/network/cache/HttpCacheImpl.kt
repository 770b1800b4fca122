/*
 * Stores string values in a DiskLruCache under the MD5 hex digest of their key, with get and put
 * synchronized on the instance. get loads the entry's first stream fully into a Buffer and parses
 * it as lines: a time in milliseconds, a skipped line, the body length in bytes, then that many
 * UTF-8 bytes of body. A read that fails the time check or cannot be parsed deletes the entry and
 * rethrows. A missing entry raises RuntimeException rather than returning null.
 */
package ru.telvolin.music.network.cache

import com.jakewharton.disklrucache.DiskLruCache
import okio.Buffer
import timber.log.Timber
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HttpCacheImpl(
    private val diskLruCache: DiskLruCache,
    private val timeManager: TimeManager
) : HttpCache {

    @Synchronized
    override operator fun get(key: String, cacheDurationMillis: Long): String {
        val md5Hash = getMd5Hash(key)
        val bufferFromCache = getBufferFromCache(md5Hash, key)
        // CLEAR_CACHE makes the read one-shot: the value is returned without a time check, and the
        // entry is removed afterwards.
        return if (cacheDurationMillis == CacheDurationInMillis.CLEAR_CACHE) {
            val cached = readCacheWithoutCheckExpiryTime(bufferFromCache, key, md5Hash)
            removeCache(key)
            cached
        } else {
            checkCacheIsCorrect(bufferFromCache, key, md5Hash, cacheDurationMillis)
            readCacheValue(bufferFromCache, key, md5Hash)
        }
    }

    @Synchronized
    override fun put(key: String, value: String) {
        val cacheSize = saveCache(key, value)
        Timber.i("Cache saved: $key $cacheSize")
    }

    private fun saveCache(key: String, value: String): Long {
        val md5Hash = getMd5Hash(key)
        val valueBytes = value.toByteArray()
        val buffer = Buffer().apply {
            write(valueBytes)
        }
        val cacheLength = valueBytes.size.toLong()

        // DiskLruCache.edit returns null while another edit of the same entry is open, which
        // surfaces here as an exception.
        val editor = diskLruCache.edit(md5Hash)
            ?: throw RuntimeException("DiskLruCache is busy $md5Hash")

        val outputStream = editor.newOutputStream(0)

        outputStream.write(buffer.readByteArray())

        editor.commit()
        outputStream.close()
        return cacheLength
    }

    private fun getBufferFromCache(md5Hash: String?, key: String): Buffer {
        val snapshot = diskLruCache[md5Hash]
            ?: throw RuntimeException("Cache not found: $key $md5Hash")
        return readAllStringInBuffer(snapshot)
    }

    private fun readAllStringInBuffer(snapshot: DiskLruCache.Snapshot): Buffer {
        val buffer = Buffer()
        val cacheLength = snapshot.getLength(0)

        // Keeps appending stream 0 until the buffer holds exactly the length DiskLruCache recorded
        // for it.
        while (buffer.size != cacheLength) {
            val cacheInputSource = snapshot.getInputStream(0)
            buffer.write(cacheInputSource.readBytes())
        }

        snapshot.close()
        return buffer
    }

    /**
     * Any failure, including a non-numeric time line, deletes the entry before rethrowing, so a
     * bad entry is not read again.
     */
    private fun checkCacheIsCorrect(buffer: Buffer, key: String, md5Hash: String?, cacheDurationMillis: Long) {
        try {
            val cachedExpiryTime = readCacheExpiryTime(buffer, key, md5Hash)
            val systemCurrentTimeMillis = timeManager.getCurrentTime()
            throwIfCacheFromFuture(systemCurrentTimeMillis, cachedExpiryTime, key, md5Hash)
            throwIfCacheExpired(systemCurrentTimeMillis, cachedExpiryTime, cacheDurationMillis, key, md5Hash)
        } catch (e: Throwable) {
            removeCache(key)
            throw e
        }
    }

    private fun throwIfCacheFromFuture(currentTime: Long, expiryTimeMs: Long, key: String, md5Hash: String?) {
        if (currentTime < expiryTimeMs) {
            throw RuntimeException("Cache from future is bad cache: $key $md5Hash")
        }
    }

    /**
     * Take a stored time of 1000 and a duration of 500. A read at 900 fails as coming from the
     * future. A read at 1600 fails as expired because it exceeds 1500. A read at 1200 passes.
     */
    private fun throwIfCacheExpired(
        currentTime: Long,
        expiryTime: Long,
        cacheDurationMillis: Long,
        key: String,
        md5Hash: String?,
    ) {
        val expiryTimeSumCacheDuration = expiryTime + cacheDurationMillis
        if (currentTime > expiryTimeSumCacheDuration) {
            throw RuntimeException("Cache has been expire: $key $md5Hash")
        }
    }

    private fun readCacheExpiryTime(buffer: Buffer?, key: String, md5Hash: String?): Long {
        val cachedExpiryTimeLine = buffer?.readUtf8Line()
        // toLong throws NumberFormatException on a malformed line, while an exhausted buffer gives
        // a null line and the RuntimeException.
        return cachedExpiryTimeLine?.toLong() ?: throw RuntimeException("Expiry time cannot read: $key $md5Hash")
    }

    private fun readCacheWithoutCheckExpiryTime(buffer: Buffer, key: String, md5Hash: String?): String {
        readCacheExpiryTime(buffer, key, md5Hash)
        return readCacheValue(buffer, key, md5Hash)
    }

    private fun readCacheValue(buffer: Buffer?, key: String, md5Hash: String?): String {
        readLine(buffer)
        val cacheLength = readCacheLength(buffer, key, md5Hash)
        // readByteString throws EOFException if fewer bytes remain than the stored length.
        val byteString = buffer!!.readByteString(cacheLength)
        return byteString.string(StandardCharsets.UTF_8)
    }

    // Skips the line stored before the body length
    private fun readLine(buffer: Buffer?) {
        buffer?.readUtf8Line()
    }

    private fun readCacheLength(buffer: Buffer?, key: String, md5Hash: String?): Long {
        val cachedLengthLine = buffer?.readUtf8Line()
        val cachedLength = cachedLengthLine?.toLongOrNull()
        return cachedLength ?: throw RuntimeException("Cannot read body length: $key $md5Hash")
    }

    private fun removeCache(key: String): Boolean {
        val md5Hash = getMd5Hash(key)
        Timber.i("Try remove cache: $key $md5Hash")
        val isCacheRemoved = diskLruCache.remove(md5Hash)
        Timber.i("Is cache removed: $isCacheRemoved")
        return isCacheRemoved
    }

    private fun getMd5Hash(input: String): String? {
        var hashText: String? = null
        try {
            val messageDigest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
            val no = BigInteger(1, messageDigest)
            hashText = no.toString(16)
            // BigInteger drops leading zero digits. A digest starting with byte 0x0a prints as 31
            // hex characters, so one 0 is prepended to reach 32.
            while (hashText!!.length < 32) {
                hashText = "0$hashText"
            }
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
        }
        return hashText
    }
}
