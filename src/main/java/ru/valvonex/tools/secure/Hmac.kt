/*
 * Computes an HmacSHA256 tag of a message under a secret key and passes it to Base64.encode. The
 * private helper catches any failure, prints its stack trace and returns null instead.
 */
package ru.valvonex.tools.secure

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import ru.valvonex.utils.Base64

object Hmac {
    private const val HMAC_ALGORITHM = "HmacSHA256"

    private fun encodeHmac(message: ByteArray, secret: ByteArray) = try {
        val instance = Mac.getInstance(HMAC_ALGORITHM)
        instance.init(SecretKeySpec(secret, HMAC_ALGORITHM))
        instance.doFinal(message)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun encodeHmacBase64String(message: ByteArray, secretBytes: ByteArray) =
            Base64.encode(encodeHmac(message, secretBytes))
}
